package net.mcreator.terminus.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.terminus.TerminusMod;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.network.FogStatePacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The Far Lands fog event.
 *
 * <p>The server decides when the fog arrives and when it pulls back, and sends
 * that to players in the Far Lands with a {@link FogStatePacket}. Its density is
 * worked out from the current phase and how far through it we are.</p>
 *
 * <p>Phase machine:</p>
 * <pre>
 *   CALM -> RISING (walls thicken) -> THICK (full white) -> FADING (pull back) -> CALM
 * </pre>
 *
 * <h3>Rest</h3>
 * {@link #rest} ends the fog until daylight has come around again.
 *
 * <h3>Hunting</h3>
 * {@link #isHunting} is a separate flag, raised by {@link FogTerrors} when an
 * arm reaches out.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FogStorm {

    /**
     * These ints go into FogStatePacket unchanged; density() reads any other value as zero
     * density.
     */
    public static final int PHASE_CALM = 0;
    public static final int PHASE_RISING = 1;
    public static final int PHASE_THICK = 2;
    public static final int PHASE_FADING = 3;

    /** Re-broadcast the weather this often, so a late arrival does not see calm. */
    private static final int RESEND_PERIOD = 100;

    private FogStorm() {
    }

    /** How long the fog spends rising, in ticks. */
    public static int risingTicks() {
        return TerminusConfig.ticks(TerminusConfig.FOG_RISING_SECONDS.get());
    }

    /** How long it takes to dissipate, in ticks. */
    public static int fadingTicks() {
        return TerminusConfig.ticks(TerminusConfig.FOG_FADING_SECONDS.get());
    }

    // === State =================================================================

    private static int phase = PHASE_CALM;

    /** Ticks spent in the current phase. */
    private static int phaseTicks;

    /**
     * Cleared by a fade that reaches calm, by stop() and by rest(), as well as by FogTerrors when
     * its alarm runs out.
     */
    private static boolean hunting;

    /**
     * Set by rest() and cleared on every tick that is not night, so a rest lasts only until
     * daylight. isRest() reports it.
     */
    private static boolean spent;

    /** The Rite's current step, or 0 when none is running. */
    private static int riteStep;

    /** True while the Beast Event is running. */
    private static boolean beast;

    public static int phase() {
        return phase;
    }

    public static boolean isHunting() {
        return hunting;
    }

    /** True once the night has been rested off, until daylight. */
    public static boolean isRest() {
        return spent;
    }

    /** True while the Beast Event is running. */
    public static boolean isBeast() {
        return beast;
    }

    /** Starts or calls off the Beast Event, and tells everyone. */
    public static void setBeast(boolean value) {
        // The early return keeps repeated calls with the same value from re-sending to every
        // player.
        if (beast == value) {
            return;
        }
        beast = value;
        broadcastAll();
    }

    /** True while the Rite is being held. */
    public static boolean isRite() {
        return riteStep != 0;
    }

    /** The Rite's current step, or 0. */
    public static int riteStep() {
        return riteStep;
    }

    /** Sets the Rite's step and tells everyone about it at once. */
    public static void setRiteStep(int value) {
        if (riteStep == value) {
            return;
        }
        riteStep = value;
        broadcastAll();
    }

    /** Raises or calls off the hunt, and tells everyone at once. */
    public static void setHunting(boolean value) {
        // FogTerrors calls this on every arm spawn and when its alarm runs out, so the guard saves
        // most of those broadcasts.
        if (hunting == value) {
            return;
        }
        hunting = value;
        broadcastAll();
    }

    /**
     * The fog's current density - the fog thickens over the whole rising phase,
     * rather than snapping on.
     */
    public static float density() {
        return switch (phase) {
            // Halfway through rising, t = 0.5 gives a density of 0.75.
            case PHASE_RISING -> smooth((float) phaseTicks / risingTicks());
            case PHASE_THICK -> 1.0F;
            // This mirrors rising, so density drops fastest at the start of the fade: 1.0, then
            // 0.25 at the halfway mark, then 0 at the end.
            case PHASE_FADING -> 1.0F - smooth((float) phaseTicks / fadingTicks());
            default -> 0.0F;
        };
    }

    /** An ease-out curve, so the fog does not rise at a flat, mechanical speed. */
    private static float smooth(float t) {
        // The 0..1 bounds keep the density within 0..1 if phaseTicks passes the phase length, for
        // example after the configured length is lowered.
        float x = Mth.m_14036_(t, 0.0F, 1.0F);
        // 1 - (1 - x)^2: x = 0.5 gives 0.75, and x = 0.9 gives 0.99.
        return 1.0F - (1.0F - x) * (1.0F - x);
    }

    // === Server tick ===========================================================

    private static boolean isNight(ServerLevel level) {
        return NightRule.isNight(level.m_46468_());
    }

    /**
     * Only players in the level passed in count.
     */
    private static boolean anyoneInFarLands(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            if (TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ServerLevel level = event.getServer().m_129783_();
        boolean night = isNight(level);

        // Daylight clears a rest - it only ever lasts until then.
        if (!night) {
            spent = false;
        }

        if (phase == PHASE_CALM) {
            // A rested night never restarts the storm here, and begin() checks spent as well.
            if (night && !spent && anyoneInFarLands(level)) {
                begin(level);
            }
        } else {
            // The fog starts dissipating the instant night ends, so it never
            // overruns into daytime.
            if (!night && phase != PHASE_FADING) {
                enter(PHASE_FADING);
            }

            // The counter goes up before the switch, so a phase ends on the tick phaseTicks
            // reaches its length. enter() sets it back to 0.
            phaseTicks++;
            // Every 100 ticks of a phase (5 seconds at 20 ticks a second) everyone gets a fresh
            // copy, so a missed packet is caught up.
            if (phaseTicks % RESEND_PERIOD == 0) {
                broadcastAll();
            }

            switch (phase) {
                case PHASE_RISING -> {
                    if (phaseTicks >= risingTicks()) {
                        enter(PHASE_THICK);
                    }
                }
                case PHASE_FADING -> {
                    if (phaseTicks >= fadingTicks()) {
                        // The hunt ends with the storm. Both calls broadcast, so players get a
                        // hunting-off packet and then a calm one.
                        setHunting(false);
                        enter(PHASE_CALM);
                    }
                }
                default -> {
                }
            }
        }

        // This runs every tick in every phase, so a crossing of the Far Lands line is picked up
        // even while calm.
        syncZoneCrossing(level);
    }

    /** Whether each player was in the Far Lands on the last check - see {@link #syncZoneCrossing}. */
    private static final Map<UUID, Boolean> wasFar = new HashMap<>();

    /**
     * Re-sends the weather to each player who has crossed the Far Lands line since
     * the last check, and forgets players who are no longer on the server.
     */
    private static void syncZoneCrossing(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            boolean far = TerminusGen.isFarLands(player.m_20185_(), player.m_20189_());
            // put returns the previous value. That is null for a player not seen before, which
            // always leads to a send.
            Boolean prev = wasFar.put(player.m_20148_(), far);
            // prev is unboxed here, so this compares values, not references.
            if (prev != null && prev == far) {
                continue;
            }
            resendTo(player);
        }
        Iterator<Map.Entry<UUID, Boolean>> it = wasFar.entrySet().iterator();
        while (it.hasNext()) {
            UUID id = it.next().getKey();
            if (level.m_7654_().m_6846_().m_11259_(id) == null) {
                it.remove();
            }
        }
    }

    /** Begins the storm, unless it is already running or the night was rested off. */
    public static void begin(ServerLevel level) {
        // spent blocks callers outside the tick too, until daylight clears it.
        if (phase != PHASE_CALM || spent) {
            return;
        }
        enter(PHASE_RISING);
        TerminusMod.LOGGER.info("FogStorm: started");
    }

    /** Stops the storm immediately. */
    public static void stop(ServerLevel level) {
        setHunting(false);
        // This goes straight to calm with no fade, so density drops to 0 at once.
        enter(PHASE_CALM);
        TerminusMod.LOGGER.info("FogStorm: stopped");
    }

    /** Rests the night off - the fog lifts and will not return until daylight. */
    public static void rest(ServerLevel level) {
        // spent is set even when the storm is already calm, so it cannot start again this night.
        spent = true;
        setHunting(false);
        // A storm that is already fading keeps its progress. Calling enter() again would restart
        // the fade from full density.
        if (phase != PHASE_CALM && phase != PHASE_FADING) {
            enter(PHASE_FADING);
            TerminusMod.LOGGER.info("FogStorm: resting until dawn");
        }
    }

    private static void enter(int next) {
        phase = next;
        // Every phase change restarts phaseTicks and broadcasts, so clients hear of it on the same
        // tick.
        phaseTicks = 0;
        broadcastAll();
    }

    // === Net ====================================================================

    private static void broadcastAll() {
        // With no running server there is nobody to tell, so the setters can be called at any
        // time.
        if (ServerLifecycleHooks.getCurrentServer() == null) {
            return;
        }
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            resendTo(player);
        }
    }

    /**
     * Sends the current weather to one player - calm, if they are not in the Far
     * Lands.
     */
    public static void resendTo(ServerPlayer player) {
        // Players outside the Far Lands are told it is calm with every flag off, even during the
        // Rite or the Beast Event.
        if (TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) {
            FogStatePacket.sendTo(player, phase, phaseTicks, hunting, riteStep, beast);
        } else {
            FogStatePacket.sendTo(player, PHASE_CALM, 0, false, 0, false);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        resendTo(player);
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        resendTo(player);
    }

    @SubscribeEvent
    public static void onJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        resendTo(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // syncZoneCrossing also drops departed players. This removes the entry straight away.
        wasFar.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Static fields carry over into the next server in the same process, so everything is
        // reset here.
        phase = PHASE_CALM;
        phaseTicks = 0;
        hunting = false;
        riteStep = 0;
        beast = false;
        spent = false;
        wasFar.clear();
    }
}
