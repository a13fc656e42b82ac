package net.mcreator.terminus.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.network.NoisePacket;
import net.mcreator.terminus.network.ReactionPacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * At night in the Far Lands, each player's noise level climbs with what
 * they do (sprinting, breaking, placing, hitting, heavy landings, doors)
 * and cools down over time. Each stage reached sends a voice line; full
 * noise starts the Vixios rite. While the rest, the rite or the beast is
 * on, noise is not heard and the meter is hidden.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NoiseWatch {

    /** Ticks between noise updates. */
    private static final int THINK_PERIOD = 5;

    private static double noiseFull() { return TerminusConfig.NOISE_FULL.get(); }
    private static double[] noiseStages() { return TerminusConfig.noiseStages(); }
    /** Arm index → its voice line. Index N is reached at share stages[N]. */
    private static final Reaction[] VOICES = {
            Reaction.NOISE1, Reaction.NOISE2, Reaction.NOISE3, Reaction.NOISE4 };
    /** Share of a reached stage the noise must fall below to re-arm it. */
    private static final double STAGE_BACK = 0.70;
    private static final float LAND_HEAVY = 3.0f;  // blocks fallen → a real landing
    private static final int RITE_RETRY = 300;     // ticks before re-attempting a Rite

    private static final double LOUD_FULL = 4.0;
    /** How fast the meter eases back down toward a quieter reading. */
    private static final double LOUD_RELEASE = 0.25;

    private static final Map<UUID, Double> LEVEL = new HashMap<>();
    private static final Map<UUID, Integer> STAGE = new HashMap<>();
    /** Noise added since the last update. */
    private static final Map<UUID, Double> GAINED = new HashMap<>();
    /** Smoothed meter reading per player. */
    private static final Map<UUID, Double> LOUD = new HashMap<>();
    /** The last level shown in the meter, per player (-1 = gone). */
    private static final Map<UUID, Integer> SENT = new HashMap<>();
    /**
     * This is counted in ticks but lowered only once per update, by THINK_PERIOD. RITE_RETRY 300
     * lasts 60 updates, about 15 seconds.
     */
    private static int riteCooldown; // ticks until a Rite may be attempted again, shared by all players

    private NoiseWatch() {}

    // ==================== what we hear ====================

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer p) add(p, TerminusConfig.NOISE_COST_BREAK.get());
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) add(p, TerminusConfig.NOISE_COST_PLACE.get());
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) add(p, TerminusConfig.NOISE_COST_HIT.get());
    }

    /** Doors/trapdoors/gates only — ordinary right-clicks are not noise. */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        // Main hand only, so one right-click that also fires for the off hand counts once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (event.getEntity() instanceof ServerPlayer p) {
            BlockState state = p.m_9236_().m_8055_(event.getPos());
            if (state.m_60734_() instanceof DoorBlock
                    || state.m_60734_() instanceof TrapDoorBlock
                    || state.m_60734_() instanceof FenceGateBlock) {
                add(p, TerminusConfig.NOISE_COST_DOOR.get());
            }
        }
    }

    /** Only a landing from LAND_HEAVY blocks or more counts. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (event.getEntity() instanceof ServerPlayer p
                && event.getDistance() >= LAND_HEAVY) {
            add(p, TerminusConfig.NOISE_COST_LAND.get());
        }
    }

    // ==================== thinking + reacting ====================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // All per-second rates are scaled by THINK_PERIOD / 20. A cost of 4 per second adds 1.0
        // per update.
        if (event.getServer().m_129921_() % THINK_PERIOD != 0) return;

        ServerLevel overworld = event.getServer().m_129783_();
        List<ServerPlayer> players = event.getServer().m_6846_().m_11314_();

        // Night is judged by the overworld clock for every online player, whatever level they are
        // in. SENT is kept, so the repeated -1 is sent only once per player.
        if (!NightRule.isNight(overworld.m_46468_())) {
            LEVEL.clear();
            STAGE.clear();
            GAINED.clear();
            LOUD.clear();
            // Day: everything resets and the meter is hidden.
            for (ServerPlayer p : players) report(p, -1);
            return;
        }
        if (riteCooldown > 0) riteCooldown -= THINK_PERIOD;

        for (ServerPlayer p : players) settle(p);
    }

    /** One player, one update: sprint noise where it is heard, cool-down,
     *  stage checks, and the meter. */
    private static void settle(ServerPlayer p) {
        UUID id = p.m_20148_();
        double level = LEVEL.getOrDefault(id, 0.0);
        double gained = GAINED.getOrDefault(id, 0.0);
        // Gains are consumed here, so the meter shows only noise made since the previous update.
        GAINED.remove(id);
        boolean heard = !p.m_5833_()
                && isFarLands(p.m_20185_(), p.m_20189_())
                && !FogStorm.isRest()
                && !isWorldSpeaking(p);
        if (heard && p.m_20142_()) {
            double pace = TerminusConfig.NOISE_COST_SPRINT_PER_SECOND.get() * THINK_PERIOD / 20.0;
            level = Math.min(noiseFull(), level + pace);
            gained += pace;
        }
        // This is true only when the Rite began. callRite has then set the level to 0, and
        // skipping the put below keeps that 0 instead of writing back the old level minus cooling.
        boolean called = heard && checkStages(p, level / noiseFull());
        if (!called) {
            double cool = p.m_6047_()
                            ? TerminusConfig.NOISE_COOL_CROUCH_PER_SECOND.get()
                            : TerminusConfig.NOISE_COOL_PER_SECOND.get();
            LEVEL.put(id, Mth.m_14008_(level - cool * THINK_PERIOD / 20.0, 0.0, noiseFull()));
        }
        // The meter is hidden while nothing is heard and on the update the Rite is called.
        showMeter(p, id, gained, heard && !called);
    }

    /** Shows the recent noise on the player's meter, or hides it (-1)
     *  while nothing is heard. */
    private static void showMeter(ServerPlayer p, UUID id, double gained, boolean holding) {
        if (!holding || FogStorm.isRite() || FogStorm.isBeast() || FogStorm.isRest()) {
            LOUD.remove(id);
            report(p, -1);
            return;
        }
        // A gain of LOUD_FULL or more in one update fills the meter. A gain of 1.0 shows 25%.
        double rise = Mth.m_14008_(gained / LOUD_FULL, 0.0, 1.0);
        double prev = LOUD.getOrDefault(id, 0.0);
        // Rises at once, eases back down slowly.
        double next = rise > prev ? rise : prev + (rise - prev) * LOUD_RELEASE;
        LOUD.put(id, next);
        report(p, (int) Math.round(next * 100.0));
    }

    /** Sends the meter value, only when it changed. */
    private static void report(ServerPlayer p, int percent) {
        UUID id = p.m_20148_();
        // The MIN_VALUE default makes the first report for a player always send, including -1.
        if (SENT.getOrDefault(id, Integer.MIN_VALUE) == percent) return;
        SENT.put(id, percent);
        NoisePacket.sendTo(p, percent);
    }

    /** Plays the voice line of a newly reached stage; once all stages are
     *  reached, full noise calls the Rite. Returns whether it was called. */
    private static boolean checkStages(ServerPlayer p, double share) {
        UUID id = p.m_20148_();
        int armed = STAGE.getOrDefault(id, 0);
        double[] stages = noiseStages();
        // Falling well below a reached stage re-arms it.
        while (armed > 0 && share < stages[armed - 1] * STAGE_BACK) armed--;
        // At most one stage fires per update, even if the share jumps past several. noiseStages()
        // must have no more entries than VOICES.
        if (armed < stages.length) {
            if (share >= stages[armed]) {
                ReactionPacket.sendTo(p, VOICES[armed]);
                armed++;
            }
            STAGE.put(id, armed);
            return false;
        }
        STAGE.put(id, armed);
        // The Rite is tried only after every stage has fired. Because the level is capped at
        // noiseFull, share >= 1.0 means the meter is full.
        return share >= 1.0 && callRite(p);
    }

    private static boolean callRite(ServerPlayer p) {
        if (riteCooldown > 0) return false;
        // A refused start blocks every player's attempt for RITE_RETRY ticks. The noise level is
        // kept, so the attempt repeats once the cooldown ends.
        if (!VixiosRite.begin(p)) {
            riteCooldown = RITE_RETRY;
            return false;
        }
        // Noise drained; the stages start over.
        LEVEL.put(p.m_20148_(), 0.0);
        STAGE.remove(p.m_20148_());
        ReactionPacket.sendTo(p, Reaction.NOISE_LOST);
        TerminusMod.LOGGER.info("NoiseWatch: max noise -> rite for {}", p.m_7755_().getString());
        return true;
    }

    // ==================== plumbing ====================

    /** While the Rite or the beast is on, noise is not heard. */
    private static boolean isWorldSpeaking(ServerPlayer p) {
        return FogStorm.isRite() || FogStorm.isBeast();
    }

    /**
     * Every event cost passes through these gates. Unlike the tick, this checks night on the
     * player's own level.
     */
    private static void add(ServerPlayer player, double amount) {
        if (!TerminusConfig.NOISE_ENABLED.get()) return;
        if (player.m_5833_()) return;
        if (!isFarLands(player.m_20185_(), player.m_20189_())) return;
        if (!NightRule.isNight(player.m_9236_().m_46468_())) return;
        if (FogStorm.isRest()) return;
        if (isWorldSpeaking(player)) return;
        UUID id = player.m_20148_();
        LEVEL.put(id, Math.min(noiseFull(), LEVEL.getOrDefault(id, 0.0) + amount));
        // GAINED is not capped, so the meter still reacts at full noise.
        GAINED.merge(id, amount, Double::sum);
    }

    private static boolean isFarLands(double x, double z) {
        return TerminusGen.isFarLands(x, z);
    }

    // ==================== housekeeping ====================

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // SENT is kept, so the next report is still compared against what the client last got.
        if (event.getEntity() instanceof ServerPlayer p) {
            LEVEL.remove(p.m_20148_());
            STAGE.remove(p.m_20148_());
            GAINED.remove(p.m_20148_());
            LOUD.remove(p.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // LEVEL and STAGE survive a reconnect. SENT is dropped so the meter state is sent again to
        // the new connection.
        UUID id = event.getEntity().m_20148_();
        GAINED.remove(id);
        LOUD.remove(id);
        SENT.remove(id);
    }

    /** Short diagnostic text. */
    public static String describe(ServerPlayer p) {
        double level = LEVEL.getOrDefault(p.m_20148_(), 0.0);
        return String.format("noise=%.0f%% meter=%.0f%% stage=%d/%d cooldown=%dt rite=%s",
                level / noiseFull() * 100.0,
                LOUD.getOrDefault(p.m_20148_(), 0.0) * 100.0,
                STAGE.getOrDefault(p.m_20148_(), 0),
                noiseStages().length,
                Math.max(0, riteCooldown),
                VixiosRite.describe());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        LEVEL.clear();
        STAGE.clear();
        GAINED.clear();
        LOUD.clear();
        SENT.clear();
        riteCooldown = 0;
    }
}
