// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: plain, written for the Terminus host.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of one kind of game object: entries by id, in registration order, and ids by entry. */
public class ForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;
	private final Map<ResourceLocation, Holder.Reference<V>> byId = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

	public ForgeRegistry(ResourceKey<Registry<V>> key) {
		this.key = key;
	}

	/** Adds an entry; an id or an object may be registered once only. */
	public void register(ResourceLocation id, V value) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
		}
		if (byValue.containsKey(value)) {
			throw new IllegalStateException("Object " + value + " already registered as " + byValue.get(value) + " in " + key.m_135782_());
		}
		byId.put(id, new Holder.Reference<>(ResourceKey.m_135785_(key, id), value));
		byValue.put(value, id);
	}

	/** The id of an entry, or null when it is not registered. */
	public ResourceLocation getKey(V value) {
		return byValue.get(value);
	}

	/** The entry of an id, or null. */
	public V getValue(ResourceLocation id) {
		Holder.Reference<V> holder = byId.get(id);
		return holder == null ? null : holder.m_203334_();
	}

	/** The holder of an id, when registered. */
	public Optional<Holder.Reference<V>> getDelegate(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id));
	}

	/** Drops the mods' entries, keeping the "minecraft" ones (the host does this before a new game). */
	public void clearModded() {
		byId.keySet().removeIf(id -> !id.m_135827_().equals("minecraft"));
		byValue.values().removeIf(id -> !id.m_135827_().equals("minecraft"));
	}

	@Override
	public String toString() {
		return "ForgeRegistry[" + key.m_135782_() + ", " + byId.size() + " entries]";
	}
}
