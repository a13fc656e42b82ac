package net.mcreator.terminus.event;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Cave Maw. At night, while a player is in the Far Lands, a hollow in the rock around and mostly
 * below them roars, and a few seconds later spews remains.
 *
 * <p>It runs on its own timer, counted down only at night and outside a fog storm's rest.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CaveMaw {
  private CaveMaw() {}
  
  /** How often, in ticks, the server considers a roar. */
  private static final int THINK_PERIOD = 10;

  /** Ticks from the roar to the spewing. */
  private static final int SPEW_DELAY = 80;

  /** Where the hollow may be, around the prey, horizontally. */
  private static final int SEARCH_SPREAD = 44;
  /** How far below the top of the search a hollow may sit. */
  private static final int SEARCH_DEPTH = 56;
  /** Candidates sampled when looking for a hollow. */
  private static final int SEARCH_TRIES = 220;
  /** How far above the prey the search may start. */
  private static final int SEARCH_ABOVE = 6;
  /** How far a hollow is scanned to judge how big it is. */
  private static final int PROBE_REACH = 14;

  /** The smallest hollow it will call a room; below this it is a gap in a wall. */
  private static final int MIN_ROOM = 22;

  /** How much it spews. */
  private static final int SPEW_MIN = 5;
  private static final int SPEW_MAX = 12;
  private static final double SPEW_LIFT = 0.55;
  private static final double SPEW_SPREAD = 0.22;
  // loud enough to be heard through rock.
  private static final float ROAR_VOLUME = 5.0F;

  /** Ticks until the next roar. */
  private static int untilNext;
  
  /** Ticks until the roared hollow spews. */
  private static int untilSpew;

  /** The hollow that roared and is now waiting to be emptied, or {@code null}. */
  private static BlockPos maw;

  /** Minimum time between roars, in ticks. */
  private static int gapMin() {
    return TerminusConfig.ticks(
        TerminusConfig.CAVE_MAW_GAP_MIN_SECONDS.get());
  }
  /** Maximum time between roars, in ticks. */
  private static int gapMax() {
    return TerminusConfig.ticks(
        TerminusConfig.CAVE_MAW_GAP_MAX_SECONDS.get());
  }

  /**
   * Thinks every 10 ticks, so both countdowns drop by THINK_PERIOD per think. The 80-tick spew
   * delay is 8 thinks.
   */
  @SubscribeEvent
  public static void onServerTick(TickEvent.ServerTickEvent event) {
    if (event.phase != TickEvent.Phase.END) return;
    if (event.getServer().m_129921_() % THINK_PERIOD != 0) return;
    if (!TerminusConfig.CAVE_MAW_ENABLED.get()) return;

    ServerLevel level = event.getServer().m_129783_();

    // Already roared; count down to the spew.
    if (maw != null) {
      // A pending spew is checked before the night, fog and prey tests, so it fires even if day
      // comes or every player leaves.
      untilSpew -= THINK_PERIOD;
      if (untilSpew <= 0) {
        spew(level, maw);
        maw = null;
      }
      return;
    }

    // Only at night; by day the timer is held at the minimum gap.
    if (!NightRule.isNight(level.m_46468_())) {
      untilNext = gapMin();
      return;
    }

    // Nor during a fog storm's rest.
    if (FogStorm.isRest()) {
      untilNext = gapMin();
      return;
    }

    ServerPlayer prey = anyPrey(level);
    // With no player in the Far Lands, the countdown pauses rather than resets.
    if (prey == null) return;

    // untilNext is 0 until a day tick, fog rest or server stop sets it. So a server that starts at
    // night with prey roars on its first think.
    untilNext -= THINK_PERIOD;
    if (untilNext > 0) return;

    // The next gap lies in [gapMin, gapMax): with 600 and 1200 it is 600 to 1199 ticks. Math.max
    // keeps the bound at least 1, so a max at or below min gives exactly gapMin. The gap is set
    // before roar, so a failed roar still waits a full gap.
    untilNext = gapMin() + level.f_46441_.m_188503_(Math.max(1, gapMax() - gapMin()));
    roar(level, prey);
  }

  /**
   * Skips the night, fog and timer checks. A pending hollow is replaced and its delay restarts, so
   * the earlier hollow never spews.
   */
  public static boolean roarNow(ServerLevel level, ServerPlayer prey) {
    return roar(level, prey);
  }

  /** Tries to roar. Returns false if there is no hollow near enough. */
  private static boolean roar(ServerLevel level, ServerPlayer prey) {
    BlockPos spot = findHollow(level, prey);
    if (spot == null) return false;

    level.m_6263_(null,
        spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5,
        ModRegistry.CAVE_ROAR.get(), SoundSource.HOSTILE, ROAR_VOLUME, 0.85F);

    maw = spot;
    untilSpew = SPEW_DELAY;

    // roominess is scanned again for the log and lacks the below-prey bonus.
    TerminusMod.LOGGER.info("CaveMaw: roar at {} roominess={}", spot, roominess(level, spot));
    return true;
  }

  /**
   * Samples enclosed air around the prey, no higher than Y 52 and little above the prey, and returns
   * the roomiest hollow found, or {@code null} if none is big enough. Hollows below the prey are preferred.
   */
  private static BlockPos findHollow(ServerLevel level, ServerPlayer prey) {
    BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

    // Samples only above floor. y runs from top down to top - 55, where top is Y 52 or 6 above the
    // prey, whichever is lower.
    int floor = level.m_141937_() + 2;
    int top = Math.min(52, Mth.m_14107_(prey.m_20186_()) + SEARCH_ABOVE);

    BlockPos best = null;
    // A bubble below this size is just a gap in a wall.
    int bestScore = MIN_ROOM - 1;

    for (int i = 0; i < SEARCH_TRIES; i++) {
      // x and z fall from 44 below to 43 above the prey's block.
      int x = Mth.m_14107_(prey.m_20185_()) + level.f_46441_.m_188503_(2 * SEARCH_SPREAD) - SEARCH_SPREAD;
      int z = Mth.m_14107_(prey.m_20189_()) + level.f_46441_.m_188503_(2 * SEARCH_SPREAD) - SEARCH_SPREAD;
      int y = top - level.f_46441_.m_188503_(SEARCH_DEPTH);
      if (y <= floor) continue;

      pos.m_122178_(x, y, z);
      if (!level.m_8055_(pos).m_60795_()) continue;
      if (level.m_45527_(pos)) continue;
      int score = roominess(level, pos);
      if (score < MIN_ROOM) continue;
      // hollows below the prey get a bonus.
      if (y < prey.m_20186_()) score += 4;
      // Strictly greater, so ties keep the earlier sample. pos is overwritten on every sample, so
      // best must not be pos itself.
      if (score > bestScore) {
        bestScore = score;
        best = pos.m_7949_();
      }
    }
    return best;
  }

  /** Counts how far open air reaches out of {@code at} in each of the six directions, up to
   * PROBE_REACH blocks each; a shallow bubble scores low, like a gap in a wall. */
  private static int roominess(ServerLevel level, BlockPos at) {
    BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
    int total = 0;

    // Each run stops at the first non-air block, and six runs of up to 14 give at most 84. A
    // hollow open 3 blocks every way scores 18, under MIN_ROOM.
    for (Direction dir : Direction.values()) {
      for (int step = 1; step <= PROBE_REACH; step++) {
        pos.m_122178_(at.m_123341_() + dir.m_122429_() * step,
            at.m_123342_() + dir.m_122430_() * step,
            at.m_123343_() + dir.m_122431_() * step);
        if (!level.m_8055_(pos).m_60795_()) break;
        total++;
      }
    }
    return total;
  }

  /** The hollow spews a handful of remains. */
  private static void spew(ServerLevel level, BlockPos spot) {
    // 5 to 12 items inclusive; the +1 makes SPEW_MAX reachable.
    int count = SPEW_MIN + level.f_46441_.m_188503_(SPEW_MAX - SPEW_MIN + 1);
    
    for (int i = 0; i < count; i++) {
      ItemStack stack = new ItemStack(remains(level));
      ItemEntity bit = new ItemEntity(level,
          spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5, stack);
      // Sideways speed is within ±0.22, and upward speed is 0.55 to 1.10.
      bit.m_20334_(
          (level.f_46441_.m_188500_() - 0.5) * 2.0 * SPEW_SPREAD,
          SPEW_LIFT + level.f_46441_.m_188500_() * 0.55,
          (level.f_46441_.m_188500_() - 0.5) * 2.0 * SPEW_SPREAD);
      bit.m_32010_(40);
      level.m_7967_(bit);
    }

    level.m_6263_(null, spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5,
        ModRegistry.BONE_CLATTER.get(), SoundSource.HOSTILE, 2.5F, 0.60F);
  }

  /** Picks one item of the spew. */ 
  private static Item remains(ServerLevel level) {
    // Thresholds are cumulative over 0 to 99, giving 6%, 20%, 14%, and 60% for the last item.
    // Moving one threshold shifts the next band.
    int roll = level.f_46441_.m_188503_(100);
    if (roll < 6) return Items.f_42679_;
    if (roll < 26) return Items.f_42678_;
    if (roll < 40) return Items.f_42583_;
    return Items.f_42500_;
  }

  private static ServerPlayer anyPrey(ServerLevel level) {
    return TerminusGen.anyFarPlayer(level);
  }

  /** Status line: ticks until the spew, or until the next roar. */
  public static String describe() {
    return maw != null
        ? String.format("open spew=%dt", Math.max(0, untilSpew))
        : String.format("idle next=%dt", Math.max(0, untilNext));
  }

  @SubscribeEvent
  public static void onServerStopped(ServerStoppedEvent event) {
    // untilSpew is left as is. It is only read while maw is set, and roar sets both.
    untilNext = gapMin();
    maw = null;
  }
}
