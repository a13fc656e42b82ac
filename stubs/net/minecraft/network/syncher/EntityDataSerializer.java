// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: plain, written for the Terminus host.
package net.minecraft.network.syncher;

/** The kind of a synced value (the loopback host hands values over without encoding them). */
public interface EntityDataSerializer<T> {
	/** A copy of the value, as vanilla keeps for mutable values; plain values are returned as they are. */
	default T m_7020_(T value) { // copy
		return value;
	}
}
