// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** How a template is placed: as saved (no rotation, mirror or processors here). */
public class StructurePlaceSettings {
	public StructurePlaceSettings() {
	}
}
