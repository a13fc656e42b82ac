package net.mcreator.terminus.event;

import java.util.UUID;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.entity.VixiosEntity;
import net.mcreator.terminus.network.QuakePacket;
import net.mcreator.terminus.network.ReactionPacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.mcreator.terminus.worldgen.WorldDensity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VixiosRite {

	private static final int CALL_TICKS = 224;
	private static final int HAUL_LIMIT = 800;     // ~40s hard ceiling for the pull
	private static final int CAST_TICKS = 60;
	private static final double HAUL_PULL = 0.62;   // blocks/tick
	private static final double HAUL_ARRIVED = 3.5;
	private static final double HAUL_BORE = 2.4;
	private static final double CAST_LIFT = 0.9;
	private static final double CAST_SHOVE = 1.5;

	private static final int SITE_NEAR = 14;       // never beneath the player's feet
	private static final int SITE_FAR = 40;
	private static final int SITE_TRIES = 200;
	private static final int SITE_HEADROOM = 32;   // free air required above the site
	private static final int SITE_LEVEL_REACH = 5;
	private static final int SITE_LEVEL_SLACK = 4;

	private static final double LOST_RANGE = 280.0; // outside this (or out of the far lands) the chase breaks off
	private static final int LOST_TICKS = 440;     // ~22s of that before IT walks away on its own
	private static final int BURROW_GRACE = 200;   // ~10s for the burrow to play out before removing the entity

	// The summoned beast; the chunks around it are force-loaded by hand so it keeps ticking.
	private static VixiosEntity beast;
	/**
	 * Consecutive ticks with no qualifying player near the beast.
	 */
	private static int beastAlone;
	/**
	 * 0 while staying; otherwise the number of ticks since the burrow began.
	 */
	private static int beastLeaving;

	// The currently force-loaded chunk (centre of a 3x3 area) and its level.
	private static ServerLevel heldLevel;
	private static ChunkPos heldChunk;

	private VixiosRite() {}

	private enum Step { IDLE, CALLING, HAULING, CAST, DONE }

	private static Step step = Step.IDLE;
	private static int stepTicks;
	private static BlockPos site;
	private static UUID victim;

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// Runs before the idle check so the beast keeps being tended after the rite itself has
		// returned to IDLE.
		watchBeast(event.getServer().m_129783_());
		if (step == Step.IDLE)
			return;
		ServerLevel level = event.getServer().m_129783_();
		// Looked up by UUID each tick; null once the player has left the server.
		ServerPlayer prey = victim == null ? null : level.m_7654_().m_6846_().m_11259_(victim);
		if (prey == null || prey.m_213877_()) {
			abort();
			return;
		}
		// Counted before dispatch, and enter() resets it to 0, so the first tick of every step
		// sees 1. The "stepTicks == 1" checks rely on this.
		stepTicks++;
		switch (step) {
			case CALLING -> calling(level, prey);
			case HAULING -> hauling(level, prey);
			case CAST -> cast(level, prey);
			default -> abort();
		}
	}

	// Picks the site on the first tick, then waits out the call before hauling.
	private static void calling(ServerLevel level, ServerPlayer prey) {
		if (stepTicks == 1) {
			site = pickSite(level, prey);
			if (site == null) {
				TerminusMod.LOGGER.info("VixiosRite: no floor under player");
				abort();
				return;
			}
		}
		if (stepTicks >= CALL_TICKS)
			enter(Step.HAULING);
	}

	private static void hauling(ServerLevel level, ServerPlayer prey) {
		Vec3 target = Vec3.m_82512_(site).m_82520_(0, 1, 0);
		Vec3 toward = target.m_82546_(prey.m_20182_());

		prey.f_19789_ = 0;
		prey.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4, false, false));
		bore(level, prey.m_20182_(), HAUL_BORE);

		// The limit moves on to CAST even if the victim never got within HAUL_ARRIVED. At 0.62
		// blocks/tick, a site 40 blocks off is reached in about (40 - 3.5) / 0.62 ≈ 59 ticks.
		if (toward.m_82553_() <= HAUL_ARRIVED || stepTicks >= HAUL_LIMIT) {
			enter(Step.CAST);
			return;
		}
		Vec3 pull = toward.m_82541_().m_82490_(HAUL_PULL);
		prey.m_20256_(pull);
		prey.f_19864_ = true;

		if (stepTicks % 6 == 0)
			QuakePacket.sendAround(level, prey.m_20182_(), 0.45f, 40);
	}

	// Throws the victim away from the site and plays the slam on the first tick,
	// then summons the beast once CAST_TICKS have passed.
	private static void cast(ServerLevel level, ServerPlayer prey) {
		if (stepTicks == 1) {
			Vec3 away = prey.m_20182_().m_82546_(Vec3.m_82512_(site));
			// When the victim stands almost exactly on the site, the offset has no usable
			// direction, so the throw falls back to +X.
			away = away.m_165925_() < 1.0E-4 ? new Vec3(1, 0, 0) : away.m_82541_();
			// Only the horizontal part of the direction is scaled. The vertical launch is always
			// CAST_LIFT.
			prey.m_20334_(away.f_82479_ * CAST_SHOVE, CAST_LIFT, away.f_82481_ * CAST_SHOVE);
			prey.f_19864_ = true;
			prey.f_19789_ = 0;
			prey.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 50, 1, false, false));

			level.m_5594_(null, site, ModRegistry.VIXIOS_SLAM.get(), SoundSource.HOSTILE, 6f, 1.1f);
			QuakePacket.sendAround(level, Vec3.m_82512_(site), 1.0f, 80);
		}
		if (stepTicks >= CAST_TICKS) {
			if (!summon(level)) {
				TerminusMod.LOGGER.error("VixiosRite: spawn failed");
				abort();
				return;
			}
			// DONE lasts no time at all, because finish() drops straight back to IDLE. finish()
			// keeps victim, so onDeath can still end the hunt while the beast lives; forgetBeast()
			// clears it later.
			enter(Step.DONE);
			finish();
		}
	}

	private static boolean summon(ServerLevel level) {
		VixiosEntity created = ModRegistry.VIXIOS.get().m_20615_(level);
		if (created == null)
			return false;
		created.m_7678_(site.m_123341_() + 0.5, site.m_123342_(), site.m_123343_() + 0.5, 0, 0);
		level.m_7967_(created);
		beast = created;
		beastAlone = 0;
		beastLeaving = 0;
		TerminusMod.LOGGER.info("VixiosRite: IT spawned at {}", site);
		return true;
	}

	// Keeps the beast's chunks loaded and decides when it burrows away: at dawn,
	// or once nobody has been near it in the far lands for too long.
	private static void watchBeast(ServerLevel level) {
		if (beast == null)
			return;
		if (beast.m_213877_()) {
			forgetBeast();
			return;
		}
		holdChunk(level, beast);

		// Once burrowing has begun, no dawn or watch checks run again. The entity is removed after
		// BURROW_GRACE more ticks.
		if (beastLeaving > 0) {
			beastLeaving++;
			if (beastLeaving > BURROW_GRACE) {
				beast.m_146870_();
				forgetBeast();
			}
			return;
		}

		// Dawn departure does not rest the fog storm or notify players; only the lost-victim path
		// below does.
		if (!NightRule.isNight(level.m_46468_())) {
			beast.beginBurrow();
			beastLeaving = 1;
			TerminusMod.LOGGER.info("VixiosRite: dawn, IT leaving");
			return;
		}

		// Watched means some living, non-spectator player is in the far lands within LOST_RANGE.
		boolean watched = false;
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_5833_() || !player.m_6084_())
				continue;
			if (TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())
					&& player.m_20280_(beast) <= LOST_RANGE * LOST_RANGE) {
				watched = true;
				break;
			}
		}
		// Any single watched tick resets the count, so LOST_TICKS means that many consecutive
		// unwatched ticks.
		beastAlone = watched ? 0 : beastAlone + 1;
		if (beastAlone >= LOST_TICKS) {
			beast.beginBurrow();
			beastLeaving = 1;
			FogStorm.rest(level);
			tellRest(level);
			TerminusMod.LOGGER.info("VixiosRite: victim lost, IT leaving");
		}
	}

	private static void forgetBeast() {
		if (beast != null)
			beast.hideBar();
		dropChunk();
		beast = null;
		beastAlone = 0;
		beastLeaving = 0;
		victim = null;
		FogStorm.setBeast(false);
	}

	// Force-loads the 3x3 chunks around the beast, moving the hold when it changes chunk.
	private static void holdChunk(ServerLevel level, VixiosEntity who) {
		ChunkPos now = new ChunkPos(who.m_20183_());
		// The area is only re-forced when the beast changes chunk or level. The old 3x3 is
		// released first so no stale chunks stay forced.
		if (heldChunk != null && heldChunk.equals(now) && heldLevel == level)
			return;
		dropChunk();
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				level.m_8602_(now.f_45578_ + dx, now.f_45579_ + dz, true);
		heldChunk = now;
		heldLevel = level;
	}

	private static void dropChunk() {
		if (heldChunk == null || heldLevel == null)
			return;
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				heldLevel.m_8602_(heldChunk.f_45578_ + dx, heldChunk.f_45579_ + dz, false);
		heldChunk = null;
		heldLevel = null;
	}

	// Samples spots SITE_NEAR..SITE_FAR blocks from the player and keeps the flattest
	// one with open headroom. Null means no spot fits.
	private static BlockPos pickSite(ServerLevel level, ServerPlayer prey) {
		BlockPos best = null;
		int bestFlaw = Integer.MAX_VALUE;
		for (int i = 0; i < SITE_TRIES; i++) {
			double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
			double dist = Mth.m_14139_(level.f_46441_.m_188500_(), SITE_NEAR, SITE_FAR);
			int x = Mth.m_14107_(prey.m_20185_() + Math.cos(angle) * dist);
			int z = Mth.m_14107_(prey.m_20189_() + Math.sin(angle) * dist);

			int top = groundTop(level, x, z);
			if (top == Integer.MIN_VALUE || !hasHeadroom(level, x, top, z))
				continue;
			int flaw = unevenness(level, x, z, top);
			// A strict "<" keeps the first spot found among equal scores. Anything off by more
			// than SITE_LEVEL_SLACK blocks is never chosen.
			if (flaw > SITE_LEVEL_SLACK || flaw >= bestFlaw)
				continue;
			bestFlaw = flaw;
			best = new BlockPos(x, top, z);
		}
		return best;
	}

	// Scans down around the predicted surface height for the first solid block and
	// returns the Y above it, or Integer.MIN_VALUE if none is found.
	private static int groundTop(ServerLevel level, int x, int z) {
		double guess = WorldDensity.surfaceY(x, z, level.m_7328_());
		BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
		// Scans from ceil(guess)+8 down to floor(guess)-11. For example, a guess of 70.3 checks y
		// = 79 down to 59.
		for (int y = Mth.m_14165_(guess) + 8; y > Mth.m_14107_(guess) - 12; y--) {
			probe.m_122178_(x, y, z);
			if (!level.m_8055_(probe).m_60795_())
				return y + 1;
		}
		return Integer.MIN_VALUE;
	}

	private static boolean hasHeadroom(ServerLevel level, int x, int top, int z) {
		BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
		// Needs SITE_HEADROOM air blocks starting at the ground top itself, i.e. top to top+31.
		for (int dy = 0; dy < SITE_HEADROOM; dy++) {
			probe.m_122178_(x, top + dy, z);
			if (!level.m_8055_(probe).m_60795_())
				return false;
		}
		return true;
	}

	// Largest ground height difference on a 3x3 grid SITE_LEVEL_REACH blocks apart;
	// Integer.MAX_VALUE if any point has no ground.
	private static int unevenness(ServerLevel level, int x, int z, int top) {
		int worst = 0;
		// Offsets -5, 0 and 5 give nine points including the centre, and the centre always scores
		// 0.
		for (int dx = -SITE_LEVEL_REACH; dx <= SITE_LEVEL_REACH; dx += SITE_LEVEL_REACH)
			for (int dz = -SITE_LEVEL_REACH; dz <= SITE_LEVEL_REACH; dz += SITE_LEVEL_REACH) {
				int here = groundTop(level, x + dx, z + dz);
				if (here == Integer.MIN_VALUE)
					return Integer.MAX_VALUE;
				worst = Math.max(worst, Math.abs(here - top));
			}
		return worst;
	}

	// Carves a ball of air around a point, sparing unbreakable blocks, and puffs ash there.
	private static void bore(ServerLevel level, Vec3 at, double radius) {
		int reach = Mth.m_14165_(radius);
		BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
		int centreX = Mth.m_14107_(at.f_82479_);
		int centreY = Mth.m_14107_(at.f_82480_);
		int centreZ = Mth.m_14107_(at.f_82481_);
		for (int dx = -reach; dx <= reach; dx++)
			for (int dy = -reach; dy <= reach + 1; dy++)
				for (int dz = -reach; dz <= reach; dz++) {
					// With radius 2.4 the limit is 5.76, so only offsets whose squared length is
					// at most 5 are cleared.
					if (dx * dx + dy * dy + dz * dz > radius * radius)
						continue;
					probe.m_122178_(centreX + dx, centreY + dy, centreZ + dz);
					BlockState state = level.m_8055_(probe);
					if (state.m_60795_() || state.m_60800_(level, probe) < 0)
						continue;
					// Flag 2 sends the change to clients without neighbour updates.
					level.m_7731_(probe, Blocks.f_50016_.m_49966_(), 2);
				}
		level.m_8767_(ModRegistry.ASH.get(), at.f_82479_, at.f_82480_, at.f_82481_, 6, 1.0, 1.2, 1.0, 0.03);
	}

	private static void enter(Step next) {
		step = next;
		stepTicks = 0;
		FogStorm.setRiteStep(next.ordinal());
	}

	public static boolean begin(ServerPlayer prey) {
		// Only one rite or beast may exist server-wide. The fog storm's rest also blocks a new
		// start.
		if (step != Step.IDLE || beast != null)
			return false;
		if (FogStorm.isRest())
			return false;
		victim = prey.m_20148_();
		enter(Step.CALLING);
		TerminusMod.LOGGER.info("VixiosRite: started for {}", prey.m_7755_().getString());
		return true;
	}

	public static boolean callOff() {
		// Computed before the state is cleared, so the caller learns whether anything was running.
		boolean any = step != Step.IDLE || beast != null;
		if (beast != null && !beast.m_213877_())
			beast.m_146870_();
		forgetBeast();
		abort();
		return any;
	}

	private static void finish() {
		FogStorm.setRiteStep(0);
		step = Step.IDLE;
		site = null;
	}

	private static void abort() {
		FogStorm.setRiteStep(0);
		step = Step.IDLE;
		victim = null;
		site = null;
	}

	public static String describe() {
		return step == Step.IDLE ? "idle" : "%s tick=%d site=%s".formatted(step, stepTicks, site);
	}

	// Sent only to players currently in the far lands.
	private static void tellRest(ServerLevel level) {
		for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
			if (TerminusGen.isFarLands(player.m_20185_(), player.m_20189_()))
				ReactionPacket.sendTo(player, Reaction.REST);
		}
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer dead))
			return;
		// Only the victim's own death ends the hunt.
		if (victim == null || !victim.equals(dead.m_20148_()))
			return;
		if (beast != null && !beast.m_213877_())
			beast.m_146870_();
		forgetBeast();
		abort();
		ReactionPacket.sendTo(dead, Reaction.TAKEN);
		TerminusMod.LOGGER.info("VixiosRite: victim {} died, hunt ended", dead.m_7755_().getString());
	}

	public static UUID victimId() {
		return victim;
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		// Also drops the held chunks so no forced area outlives the beast.
		abort();
		forgetBeast();
	}
}
