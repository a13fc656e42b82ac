// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: plain, written for the Terminus host.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** The level's registries by registry key. */
public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	/** Adds a registry (the host builds the access this way). */
	public <T> Registry<T> add(Registry<T> registry) {
		registries.put(registry.m_123023_(), registry);
		return registry;
	}

	@SuppressWarnings("unchecked")
	public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) { // registry
		return Optional.ofNullable((Registry<E>) registries.get(key));
	}
}
