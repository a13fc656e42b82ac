// Stand-in for Minecraft's net.minecraft.util.thread.BlockableEventLoop: plain, written for the Terminus host.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Queue;

/** A task queue run by its owner (the server runs it once per tick). */
public abstract class BlockableEventLoop<R extends Runnable> implements ProcessorHandle<R> {
	private final Queue<R> pendingRunnables = new ArrayDeque<>();

	/** Queues a task for the next run of the queue. */
	@Override
	public void m_6937_(R task) { // tell
		pendingRunnables.add(task);
	}

	/** Whether the task may run now (the server waits for a TickTask's tick). */
	protected boolean m_6362_(R task) { // shouldRun
		return true;
	}

	protected void m_6367_(R task) { // doRunTask
		task.run();
	}

	/** Runs one queued task; false when none is ready. */
	public boolean m_7245_() { // pollTask
		R task = pendingRunnables.peek();
		if (task == null || !m_6362_(task)) return false;
		pendingRunnables.remove();
		m_6367_(task);
		return true;
	}

	/** Runs the queued tasks that are ready, including ones they queue. */
	protected void m_18699_() { // runAllTasks
		while (m_7245_()) {
		}
	}
}
