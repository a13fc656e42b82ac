// Stand-in for Minecraft's net.minecraft.core.Holder: plain, written for the Terminus host.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registry entry's handle. */
public interface Holder<T> {
	default Optional<ResourceKey<T>> m_203543_() { // unwrapKey
		return Optional.empty();
	}

	/** A registered entry: its key and value. */
	class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public T m_203334_() { // value
			return value;
		}

		@Override
		public Optional<ResourceKey<T>> m_203543_() { // unwrapKey
			return Optional.of(key);
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
