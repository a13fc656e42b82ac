// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: plain, written for the Terminus host.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects a mod's entries for one registry and registers them when its RegisterEvent fires. */
public class DeferredRegister<T> {
	private final ForgeRegistry<T> registry;
	private final String modid;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(ForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry, modid);
	}

	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
		for (RegistryObject<T> existing : entries.keySet()) {
			if (existing.getId().equals(object.getId())) {
				throw new IllegalArgumentException("Duplicate registration " + name);
			}
		}
		entries.put((RegistryObject<T>) object, supplier);
		return object;
	}

	/** Listens on the mod bus for this registry's RegisterEvent. */
	public void register(IEventBus bus) {
		// Each call adds one more listener. Forge refuses a second bus with IllegalStateException,
		// whereas a second call here would run addEntries twice and hit ForgeRegistry's duplicate
		// check.
		bus.addListener(this::addEntries);
	}

	private void addEntries(RegisterEvent event) {
		if (event.getForgeRegistry() != registry) {
			return;
		}
		for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
			T value = entry.getValue().get();
			if (value == null) {
				throw new NullPointerException("Registry Object supplier returned null: " + entry.getKey().getId());
			}
			registry.register(entry.getKey().getId(), value);
			entry.getKey().bind(value, registry.getDelegate(entry.getKey().getId()).orElseThrow());
		}
	}
}
