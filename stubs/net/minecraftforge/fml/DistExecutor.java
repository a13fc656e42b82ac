// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: plain, written for the Terminus host.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/** Runs side-only code; the stand-in is a client (with an integrated server). */
public final class DistExecutor {
	public static final Dist DIST = Dist.CLIENT;

	public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (dist == DIST) {
			toRun.get().run();
		}
	}
}
