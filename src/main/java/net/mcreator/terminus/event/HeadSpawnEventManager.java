package net.mcreator.terminus.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.terminus.TerminusMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Owns the CaveHead recurring event: when it runs, who owes what, and how often
 * it has fired this session.
 *
 * <h3>What "owed" means</h3>
 * A player owes until {@link #payOff} has been called for the current day. Keyed
 * by {@code dayTime / 24000} (whole days) rather than the wrapped time of day, so
 * a payment on one day never counts for another.
 *
 * <h3>Forced state</h3>
 * {@link #setActive} forces the event on for this session. Stopping the server
 * clears it.
 */
@Mod.EventBusSubscriber(modid = "terminus")
public final class HeadSpawnEventManager {

    private HeadSpawnEventManager() {
    }

    /** Time of day from which collection pressure starts. */
    private static final long PRESSURE_FROM = 2400L;
    /**
     * Set only by setActive and cleared when the server stops.
     */
    private static boolean forced;
    private static int spawnedThisSession;

    /** Last day each player paid, as a day number ({@code dayTime / 24000}). */
    private static final Map<UUID, Long> PAID = new HashMap<>();

    /** True when forced, or when it is not night by {@link NightRule#isNight}. */
    public static boolean isActive(ServerLevel level) {
        // Without forcing, the event is active whenever it is not night. Forcing only adds the
        // night.
        return forced || !NightRule.isNight(level.m_46468_());
    }

    /** The forced state, for log lines and the dev default. */
    public static boolean isForced() {
        return forced;
    }

    /** Forces the event on or off for this session. */
    public static void setActive(boolean value) {
        forced = value;
        TerminusMod.LOGGER.info("CaveHead event: {}", value ? "armed" : "disarmed");
    }

    /**
     * True when it is not night, the time of day has passed
     * {@link #PRESSURE_FROM}, and {@code player} has not paid today.
     */
    public static boolean pressing(ServerPlayer player) {
        long time = player.m_9236_().m_46468_();
        if (NightRule.isNight(time)) {
            return false;
        }
        // floorMod keeps the time of day in 0..23999 even for negative time. For example, 26400 is
        // day 1 at time 2400, the first pressing tick.
        if (Math.floorMod(time, 24000L) < PRESSURE_FROM) {
            return false;
        }
        return owes(player, time);
    }

    /** True while {@code player} has not yet paid for the current day. */
    private static boolean owes(ServerPlayer player, long time) {
        Long paid = PAID.get(player.m_20148_());
        // This compares the unboxed value. A player who paid on day 3 (time 72000..95999) owes
        // again from 96000.
        return paid == null || paid != time / 24000L;
    }

    /** Records that {@code player} has paid for the current day. */
    public static void payOff(ServerPlayer player) {
        // The day number uses the same division as owes(), so a payment covers exactly that day.
        PAID.put(player.m_20148_(), player.m_9236_().m_46468_() / 24000L);
    }

    /** Counts a spawn toward this session's total. */
    public static void countSpawn() {
        spawnedThisSession++;
    }

    /** Spawns since the session started. */
    public static int spawnedThisSession() {
        return spawnedThisSession;
    }

    /** A one-line status for admin verification. */
    public static String describe(ServerPlayer player) {
        long time = player.m_9236_().m_46468_();
        return String.format("%s debt=%s%s spawns=%d",
                NightRule.isNight(time) ? "night" : "day",
                owes(player, time) ? "open" : "closed",
                pressing(player) ? " collecting" : "",
                spawnedThisSession);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The forced state, the spawn count and payments last one session, and all are cleared
        // here.
        forced = false;
        spawnedThisSession = 0;
        PAID.clear();
    }
}
