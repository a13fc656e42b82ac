// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: plain, written for the Terminus host.
package net.minecraft.network.protocol;

/** A vanilla packet for a listener (the stand-in sends none over a wire). */
public interface Packet<T extends PacketListener> {
}
