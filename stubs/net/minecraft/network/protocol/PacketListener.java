// Stand-in for Minecraft's net.minecraft.network.protocol.PacketListener: plain, written for the Terminus host.
package net.minecraft.network.protocol;

/** The side that handles packets. */
public interface PacketListener {
}
