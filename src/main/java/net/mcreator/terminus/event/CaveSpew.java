package net.mcreator.terminus.event;

import javax.annotation.Nullable;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.TossedSkullEntity;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CaveSpew {

    private CaveSpew() {}

    /** How often we check, in ticks. */
    private static final int THINK = 10;

    /** Delay between the scream and the first toss from the maw. */
    private static final int SCREAM_DELAY = 60;
    /** A player within this many blocks of the maw ends the spew. */
    private static final int STOP_RANGE = 14;

    /** Search area around the player for a hidden spot. */
    private static final int SEARCH_SPREAD = 40;
    /**
     * Each try draws y from top - 47 up to top.
     */
    private static final int SEARCH_DEPTH = 48;
    private static final int SEARCH_TRIES = 180;
    /** How far the open-air probe reaches in each direction. */
    private static final int PROBE_REACH = 14;
    /** Below this much open air a spot is too cramped to serve as a maw. */
    private static final int MIN_ROOM = 22;

    /**
     * Tosses per spew. toss() plays the clatter only while left still equals this.
     */
    private static final int BURST = 14;

    private static int untilNext;
    private static int untilSpew;
    private static int left;
    private static BlockPos maw;

    private static int gapMin() {
        return TerminusConfig.ticks(TerminusConfig.CAVE_SPEW_GAP_MIN_SECONDS.get());
    }

    private static int gapMax() {
        return TerminusConfig.ticks(TerminusConfig.CAVE_SPEW_GAP_MAX_SECONDS.get());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Every countdown below subtracts THINK, because this body runs once per THINK ticks.
        if (event.getServer().m_129921_() % THINK != 0) return;
        if (!TerminusConfig.CAVE_SPEW_ENABLED.get()) return;

        ServerLevel overworld = event.getServer().m_129783_();

        // No spewing at night: reset the timer and drop any pending spew.
        if (NightRule.isNight(overworld.m_46468_())) {
            untilNext = gapMin();
            forget();
            return;
        }

        // While a spew runs, the player nearest the maw decides whether it stops and is the one
        // aimed at.
        ServerPlayer player = maw != null
                ? TerminusGen.nearestFarPlayer(overworld, maw.m_123341_() + 0.5, maw.m_123342_() + 0.5, maw.m_123343_() + 0.5)
                : TerminusGen.anyFarPlayer(overworld);
        if (player == null) return;

        if (maw != null) {
            // A player close by or with the maw in sight ends the spew.
            if (player.m_20238_(Vec3.m_82512_(maw)) < (double) STOP_RANGE * STOP_RANGE
                    || visible(player, maw)) {
                forget();
                return;
            }
            // The first toss comes 6 checks (60 ticks) after the scream. untilSpew then stays at
            // or below zero, so each later check tosses once: 14 tosses, one per 10 ticks.
            untilSpew -= THINK;
            if (untilSpew > 0) return;
            // The check after the last toss clears the maw, and the gap timer takes over again.
            if (left <= 0) {
                forget();
                return;
            }
            toss(overworld, maw, player);
            left--;
            return;
        }

        untilNext -= THINK;
        if (untilNext > 0) return;
        // The next gap is drawn from [gapMin, gapMax). The bound stays at least 1, so it is
        // exactly gapMin when gapMax is not above gapMin. It is set before the search, so a failed
        // search still waits a full gap.
        untilNext = gapMin() + overworld.f_46441_.m_188503_(Math.max(1, gapMax() - gapMin()));
        scream(overworld, player);
    }

    /** Starts a spew right away unless one is already running. */
    public static boolean spewNow(ServerLevel level, ServerPlayer player) {
        // Returns true when a spew is already running, without searching again.
        if (maw != null) return true;
        scream(level, player);
        // False when no hidden spot was found.
        return maw != null;
    }

    public static boolean isSpewing() {
        return maw != null;
    }

    private static void scream(ServerLevel level, ServerPlayer player) {
        BlockPos spot = findHidden(level, player);
        if (spot == null) return;

        // Two roars from the hidden spot; no source player, so everyone nearby hears them.
        level.m_6263_(null, spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5,
                ModRegistry.BEAST_SCREAM.get(), SoundSource.HOSTILE, 4.2F, 0.7F);
        level.m_6263_(null, spot.m_123341_() + 0.5, spot.m_123342_() + 0.5, spot.m_123343_() + 0.5,
                ModRegistry.CAVE_ROAR.get(), SoundSource.HOSTILE, 3.6F, 0.8F);

        maw = spot;
        untilSpew = SCREAM_DELAY;
        left = BURST;
    }

    /** Picks the roomiest air block that is under cover, not too close and out of the player's sight. */
    @Nullable
    private static BlockPos findHidden(ServerLevel level, ServerPlayer player) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int floor = level.m_141937_() + 2;
        // Tries run no higher than y 52, and no higher than 4 above the player's feet.
        int top = Math.min(52, Mth.m_14107_(player.m_20186_()) + 4);

        BlockPos best = null;
        // Starts one below MIN_ROOM, so the first spot that passes the room check always wins.
        int bestScore = MIN_ROOM - 1;
        for (int i = 0; i < SEARCH_TRIES; i++) {
            // The offsets span -40 to 39 on each horizontal axis.
            int x = Mth.m_14107_(player.m_20185_()) + level.f_46441_.m_188503_(SEARCH_SPREAD * 2) - SEARCH_SPREAD;
            int z = Mth.m_14107_(player.m_20189_()) + level.f_46441_.m_188503_(SEARCH_SPREAD * 2) - SEARCH_SPREAD;
            int y = top - level.f_46441_.m_188503_(SEARCH_DEPTH);
            // A player near the floor loses most of the 180 tries here.
            if (y <= floor) continue;

            cursor.m_122178_(x, y, z);
            if (!level.m_8055_(cursor).m_60795_()) continue;
            if (level.m_45527_(cursor)) continue;
            if (player.m_20275_(x + 0.5, y + 0.5, z + 0.5) < (double) STOP_RANGE * STOP_RANGE) continue;
            if (visible(player, cursor)) continue;

            int score = roominess(level, cursor);
            if (score < MIN_ROOM) continue;

            // Favour spots below the player.
            if (y < player.m_20186_()) score += 4;
            if (score > bestScore) {
                bestScore = score;
                // cursor keeps moving, so a separate position is stored.
                best = cursor.m_7949_();
            }
        }
        return best;
    }

    /** Whether the player has a clear line of sight to the block's centre. */
    private static boolean visible(ServerPlayer player, BlockPos at) {
        Vec3 eye = player.m_146892_();
        Vec3 target = Vec3.m_82512_(at);
        HitResult hit = player.m_9236_().m_45547_(new ClipContext(
                eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A hit within 1.5 blocks of the target still counts as visible, so the maw's own walls
        // don't hide it. For example, with the target 20 blocks away, a hit at 18.6 counts as
        // visible.
        return hit.m_6662_() == HitResult.Type.MISS
                || hit.m_82450_().m_82554_(eye) >= eye.m_82554_(target) - 1.5;
    }

    /** Counts air blocks in a straight line along each of the six directions, up to PROBE_REACH each. */
    private static int roominess(ServerLevel level, BlockPos at) {
        // Each direction stops at its first non-air block. The most it can reach is 6 × 14 = 84.
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        int total = 0;
        for (Direction dir : Direction.values()) {
            for (int step = 1; step <= PROBE_REACH; step++) {
                probe.m_122178_(at.m_123341_() + dir.m_122429_() * step,
                        at.m_123342_() + dir.m_122430_() * step,
                        at.m_123343_() + dir.m_122431_() * step);
                if (!level.m_8055_(probe).m_60795_()) break;
                total++;
            }
        }
        return total;
    }

    private static void toss(ServerLevel level, BlockPos spot, ServerPlayer player) {
        Vec3 origin = Vec3.m_82512_(spot);
        Vec3 toward = player.m_20182_().m_82546_(origin);
        // Guards against normalising a zero vector when the player stands at the maw's centre; the
        // toss then goes straight up.
        if (toward.m_82556_() < 0.0001) toward = new Vec3(0, 1, 0);
        toward = toward.m_82541_();

        // A skull about a third of the time, otherwise rotten flesh or a bone.
        int roll = level.f_46441_.m_188503_(100);
        if (roll < 38) {
            TossedSkullEntity skull = TossedSkullEntity.of(level, roll < 6);
            // This return also skips the clatter, yet the caller still counts the toss.
            if (skull == null) return;
            skull.m_6027_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            // Only the horizontal part of toward aims the throw. Upward speed is always 0.42–0.70.
            skull.m_20334_(
                    toward.f_82479_ * (0.28 + level.f_46441_.m_188500_() * 0.22) + (level.f_46441_.m_188500_() - 0.5) * 0.18,
                    0.42 + level.f_46441_.m_188500_() * 0.28,
                    toward.f_82481_ * (0.28 + level.f_46441_.m_188500_() * 0.22) + (level.f_46441_.m_188500_() - 0.5) * 0.18);
            level.m_7967_(skull);
        } else {
            ItemStack stack = new ItemStack(roll < 58 ? Items.f_42583_ : Items.f_42500_);
            ItemEntity bit = new ItemEntity(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, stack);
            bit.m_20334_(
                    toward.f_82479_ * 0.24 + (level.f_46441_.m_188500_() - 0.5) * 0.2,
                    0.38 + level.f_46441_.m_188500_() * 0.22,
                    toward.f_82481_ * 0.24 + (level.f_46441_.m_188500_() - 0.5) * 0.2);
            bit.m_32010_(40);
            level.m_7967_(bit);
        }
        // Clatter once, on the first toss of a burst.
        if (left == BURST) {
            level.m_5594_(null, spot, ModRegistry.BONE_CLATTER.get(),
                    SoundSource.HOSTILE, 2.2F, 0.65F);
        }
    }

    /**
     * untilNext is left alone, so the gap timer resumes where it stood.
     */
    private static void forget() {
        maw = null;
        left = 0;
        untilSpew = 0;
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Static fields outlive one server in the same process, so they are reset here.
        untilNext = gapMin();
        forget();
    }
}
