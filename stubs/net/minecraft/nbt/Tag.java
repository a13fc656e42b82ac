// Stand-in for Minecraft's net.minecraft.nbt.Tag: plain, written for the Terminus host.
package net.minecraft.nbt;

/** An NBT value. */
public interface Tag {
}
