// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: plain, written for the Terminus host.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** The key of a registry entry: its registry's name and its own name. */
public class ResourceKey<T> {
	private static final ResourceLocation ROOT = new ResourceLocation("root");

	private final ResourceLocation registryName;
	private final ResourceLocation location;

	private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
		this.registryName = registryName;
		this.location = location;
	}

	public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
		return new ResourceKey<>(registry.location, location);
	}

	public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) { // createRegistryKey
		return new ResourceKey<>(ROOT, location);
	}

	public ResourceLocation m_135782_() { // location
		return location;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof ResourceKey<?> k && registryName.equals(k.registryName)
				&& location.equals(k.location);
	}

	@Override
	public int hashCode() {
		return 31 * registryName.hashCode() + location.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registryName + " / " + location + "]";
	}
}
