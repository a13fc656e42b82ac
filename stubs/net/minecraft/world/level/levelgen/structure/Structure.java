// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.structure;

/** A kind of generated structure (none are generated in the plain world). */
public abstract class Structure {
}
