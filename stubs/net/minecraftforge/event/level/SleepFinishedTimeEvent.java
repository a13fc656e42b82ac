// Stand-in for Forge's net.minecraftforge.event.level.SleepFinishedTimeEvent: plain, written for the Terminus host.
package net.minecraftforge.event.level;

import net.minecraft.server.level.ServerLevel;

/** Fired when everyone slept; the time the level jumps to may be changed (never backwards). */
public class SleepFinishedTimeEvent extends LevelEvent {
	private long newTime;
	private final long minTime;

	public SleepFinishedTimeEvent(ServerLevel level, long newTime, long minTime) {
		super(level);
		this.newTime = newTime;
		this.minTime = minTime;
	}

	public long getNewTime() {
		return newTime;
	}

	public boolean setTimeAddition(long newTimeIn) {
		if (minTime > newTimeIn) {
			return false;
		}
		this.newTime = newTimeIn;
		return true;
	}
}
