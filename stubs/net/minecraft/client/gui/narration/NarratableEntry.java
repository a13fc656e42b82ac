// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry: plain, written for the Terminus host.
package net.minecraft.client.gui.narration;

/** A widget the narrator could read (the stand-in has no narrator). */
public interface NarratableEntry {
}
