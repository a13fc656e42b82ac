// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay: plain, written for the Terminus host.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay known by its id. */
public record NamedGuiOverlay(ResourceLocation id) {
}
