package net.mcreator.terminus.event;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Night rules for the Far Lands: sleeping there is refused at night and
 * allowed by day, and a finished sleep there skips ahead to the next dusk.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NightRule {

    /** Dusk in the vanilla day clock: the night begins here. */
    private static final long DUSK = 13000L;

    private NightRule() {}

    @SubscribeEvent
    public static void onSleepTime(SleepingTimeCheckEvent event) {
        Player player = event.getEntity();
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return;
        // Outside the Far Lands the event keeps its default result. Inside, a bed is refused from
        // dusk to the end of the day cycle and allowed before dusk.
        event.setResult(isNight(player.m_9236_().m_46468_())
                ? Event.Result.DENY
                : Event.Result.ALLOW);
    }

    @SubscribeEvent
    public static void onSleepFinished(SleepFinishedTimeEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        boolean sleptHere = false;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5803_() && TerminusGen.isFarLands(p.m_20185_(), p.m_20189_())) {
                sleptHere = true;
                break;
            }
        }
        if (!sleptHere) return;

        // The new time is the first dusk strictly after now.
        long now = level.m_46468_();
        // floorDiv rounds down for negative times too. For example, now = 30000 gives dayStart
        // 24000 and a target of 37000, and now = 13000 gives 37000.
        long dayStart = Math.floorDiv(now, 24000L) * 24000L;
        long wantedNext = dayStart + DUSK;
        while (wantedNext <= now) wantedNext += 24000L;
        // The value passed is an absolute day time, not a number of ticks to add.
        event.setTimeAddition(wantedNext);
    }

    public static boolean isNight(long dayTime) {
        // floorMod keeps the tick in 0..23999 even for negative times, so -1000 reads as 23000,
        // which is night.
        long tick = Math.floorMod(dayTime, 24000L);
        return tick >= DUSK;
    }
}
