// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: plain, written for the Terminus host.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** A reference to a registry entry, filled when its registry's RegisterEvent fires. */
public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private T value;
	private Holder<T> holder;

	RegistryObject(ResourceLocation id) {
		this.id = id;
	}

	/** The entry; fails before registration, as Forge does. */
	@Override
	public T get() {
		if (value == null) {
			throw new NullPointerException("Registry Object not present: " + id);
		}
		return value;
	}

	public ResourceLocation getId() {
		return id;
	}

	/** The registry holder of the entry, once registered. */
	public Optional<Holder<T>> getHolder() {
		return Optional.ofNullable(holder);
	}

	void bind(T value, Holder<T> holder) {
		this.value = value;
		this.holder = holder;
	}

	@Override
	public String toString() {
		return "RegistryObject[" + id + "]";
	}
}
