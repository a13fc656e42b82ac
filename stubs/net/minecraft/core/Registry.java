// Stand-in for Minecraft's net.minecraft.core.Registry: plain, written for the Terminus host.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry: entries by key, in registration order. */
public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<? extends Registry<T>> m_123023_() { // key
		return key;
	}

	/** Adds an entry (the host fills registries this way). */
	public static <V, T extends V> T m_194579_(Registry<V> registry, ResourceKey<V> key, T value) { // register
		registry.entries.put(key.m_135782_(), new Holder.Reference<>(key, value));
		return value;
	}

	public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { // getHolder
		return Optional.ofNullable(entries.get(key.m_135782_()));
	}
}
