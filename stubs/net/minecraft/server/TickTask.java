// Stand-in for Minecraft's net.minecraft.server.TickTask: plain, written for the Terminus host.
package net.minecraft.server;

/** A task queued on the server to run at (or after) a tick. */
public class TickTask implements Runnable {
	private final int tick;
	private final Runnable runnable;

	public TickTask(int tick, Runnable runnable) {
		this.tick = tick;
		this.runnable = runnable;
	}

	public int m_136254_() { // getTick
		return tick;
	}

	@Override
	public void run() {
		runnable.run();
	}
}
