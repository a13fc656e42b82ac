// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: plain, written for the Terminus host.
package net.minecraftforge.api.distmarker;

/** The physical side a piece of code belongs to. The stand-in is always a CLIENT. */
public enum Dist {
	CLIENT,
	DEDICATED_SERVER
}
