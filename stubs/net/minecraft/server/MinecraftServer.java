// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: plain, written for the Terminus host.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;

/**
 * The integrated server: its registries, levels, players, commands, tick count and task queue
 * (TickTasks run once their tick has come).
 */
public class MinecraftServer extends BlockableEventLoop<TickTask> {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private int tickCount;
	private final RegistryAccess registryAccess = new RegistryAccess();

	public RegistryAccess m_206579_() { // registryAccess
		return registryAccess;
	}

	public ServerLevel m_129783_() { // overworld
		return levels.get(Level.f_46428_); // OVERWORLD
	}

	public Iterable<ServerLevel> m_129785_() { // getAllLevels
		return levels.values();
	}

	@Nullable
	public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel
		return levels.get(dimension);
	}

	public int m_129921_() { // getTickCount
		return tickCount;
	}

	public PlayerList m_6846_() { // getPlayerList
		return playerList;
	}

	public Commands m_129892_() { // getCommands
		return commands;
	}

	/** Host: adds a level (the overworld at start). */
	public void addLevel(ServerLevel level) {
		levels.put(level.m_46472_(), level); // dimension
	}

	/** A task may run once its tick has come. */
	@Override
	protected boolean m_6362_(TickTask task) { // shouldRun
		return task.m_136254_() <= tickCount; // getTick
	}

	/**
	 * The level's sleep step: when every player in it has slept long enough, the time moves on to
	 * the next morning (or what SleepFinishedTimeEvent says) and they wake up.
	 */
	private void wakeUpWhenSlept(ServerLevel level) {
		List<ServerPlayer> players = level.m_6907_(); // players
		if (players.isEmpty()) {
			return;
		}
		for (ServerPlayer player : players) {
			if (!player.m_5833_() && !(player.m_5803_() && player.m_36318_())) { // isSpectator, isSleeping, isSleepingLongEnough
				return;
			}
		}
		long next = level.m_46468_() + 24000L; // getDayTime
		SleepFinishedTimeEvent event = new SleepFinishedTimeEvent(level, next - next % 24000L, level.m_46468_());
		MinecraftForge.EVENT_BUS.post(event);
		level.m_8615_(event.getNewTime()); // setDayTime
		for (ServerPlayer player : players) {
			if (player.m_5803_()) { // isSleeping
				player.m_5796_(); // stopSleeping
			}
		}
	}

	/**
	 * One server tick: ServerTickEvent START, each level's tick (time, entities), the task queue,
	 * ServerTickEvent END.
	 */
	public void m_5705_(BooleanSupplier hasTimeLeft) { // tickServer
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : levels.values()) {
			wakeUpWhenSlept(level);
			level.m_8793_(hasTimeLeft); // tick
		}
		m_18699_(); // runAllTasks
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}
}
