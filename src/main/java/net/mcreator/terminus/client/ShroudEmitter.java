package net.mcreator.terminus.client;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.event.CaveShroud;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Purely client-side particle dressing -- cave shroud. Spawns {@link ShroudParticle}s into open,
 * shrouded cave air inside a vertical band relative to the player: from {@value #BAND_ABOVE}m above
 * the player's feet down {@value #BAND_DEPTH}m, capped at y=52 and kept above the world floor.
 *
 * <p>Each tick up to {@value #TRIES} random spots within {@value #RADIUS}m horizontally are probed;
 * every accepted spot throws a small clump of wisps, up to {@value #PER_TICK} wisps per tick.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class ShroudEmitter {
	private ShroudEmitter() {
	}

	/** Horizontal search radius. */
	private static final double RADIUS = 32.0D;
	/** Probe attempts per tick; {@link #PER_TICK} caps the wisps spawned. */
	private static final int TRIES = 110;
	/**
	 * With CLUMP at 2, at most eight accepted spots feed a tick.
	 */
	private static final int PER_TICK = 16;
	/** Wisps sharing one accepted spot, jittered within {@link #CLUMP_SPREAD}. */
	private static final int CLUMP = 2;
	private static final double CLUMP_SPREAD = 1.6D;
	/** Relative vertical band: 10m above the feet down to 56m below that. */
	private static final double BAND_ABOVE = 10.0D;
	private static final double BAND_DEPTH = 56.0D;

	@SubscribeEvent
	public static void onClientTick(final TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		if (player == null || mc.f_91073_ == null || mc.m_91104_()) {
			return;
		}
		// With feet at y=20 and CaveShroud.CEILING at 52, the ceiling is 30 and the band runs down
		// to y=-26, or to the world floor if that is higher.
		double ceiling = Math.min(CaveShroud.CEILING, player.m_20186_() + BAND_ABOVE);
		double floor = Math.max(mc.f_91073_.m_141937_() + 1.0D, ceiling - BAND_DEPTH);
		// Nothing is emitted when the band is empty, for example when the ceiling sits at or below
		// the world floor.
		if (ceiling <= floor) {
			return;
		}
		int spawned = 0;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int i = 0; i < TRIES && spawned < PER_TICK; i++) {
			// Spots are uniform over a 64 × 64 square, not a circle.
			double ax = player.m_20185_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * RADIUS;
			double az = player.m_20189_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * RADIUS;
			double ay = floor + mc.f_91073_.f_46441_.m_188500_() * (ceiling - floor);
			cursor.m_122178_(Mth.m_14107_(ax), Mth.m_14107_(ay), Mth.m_14107_(az));
			// A spot needs both open air and shroud; it is skipped otherwise.
			if (!CaveShroud.isOpenAir(mc.f_91073_, cursor) || !CaveShroud.isShrouded(mc.f_91073_, cursor)) {
				continue;
			}
			// The last clump of a tick can be cut short when PER_TICK is reached mid-clump.
			for (int c = 0; c < CLUMP && spawned < PER_TICK; c++, spawned++) {
				// Velocity is zero here; the particle sets its own drift. Vertical jitter is half
				// the horizontal (±0.8 against ±1.6).
				mc.f_91073_.m_7107_(ModRegistry.CAVE_SHROUD.get(),
						ax + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * CLUMP_SPREAD,
						ay + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * CLUMP_SPREAD,
						az + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * CLUMP_SPREAD,
						0.0D, 0.0D, 0.0D);
			}
		}
	}

	/**
	 * Probe results for the current player position -- open-air / shrouded counts over 400 random
	 * samples in the emitter's band, plus the sky and far-lands checks at the player's feet.
	 */
	public static String describe() {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		if (player == null || mc.f_91073_ == null) {
			return "no world";
		}
		double ceiling = Math.min(CaveShroud.CEILING, player.m_20186_() + BAND_ABOVE);
		double floor = Math.max(mc.f_91073_.m_141937_() + 1.0D, ceiling - BAND_DEPTH);
		int open = 0;
		int shrouded = 0;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// 400 must match the "/400" in the report format.
		for (int i = 0; i < 400; i++) {
			double ax = player.m_20185_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * RADIUS;
			double az = player.m_20189_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * RADIUS;
			// The Math.max of 1 keeps sampling even on an empty band, unlike the tick, so the
			// report still gives counts.
			double ay = floor + mc.f_91073_.f_46441_.m_188500_() * Math.max(1.0D, ceiling - floor);
			cursor.m_122178_(Mth.m_14107_(ax), Mth.m_14107_(ay), Mth.m_14107_(az));
			if (CaveShroud.isOpenAir(mc.f_91073_, cursor)) {
				open++;
				// Shroud is counted only among open-air spots, so shroud never exceeds air.
				if (CaveShroud.isShrouded(mc.f_91073_, cursor)) {
					shrouded++;
				}
			}
		}
		BlockPos foot = player.m_20183_();
		return String.format("band %.0f-%.0f air=%d/400 shroud=%d ceiling=%d sky=%s farLands=%s",
				floor, ceiling, open, shrouded, CaveShroud.CEILING, mc.f_91073_.m_45527_(foot),
				TerminusGen.isFarLands(foot.m_123341_(), foot.m_123343_()));
	}
}
