// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: plain, written for the Terminus host.
package net.minecraftforge.eventbus.api;

/** Base of every event: a cancel flag (for @Cancelable events) and a result. */
public class Event {
	/** A listener's answer for events that ask one. */
	public enum Result {
		DENY,
		DEFAULT,
		ALLOW
	}

	private boolean canceled;
	private Result result = Result.DEFAULT;

	public Event() {
	}

	/** True when the event's class is marked @Cancelable. */
	public boolean isCancelable() {
		return getClass().isAnnotationPresent(Cancelable.class);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable()) {
			throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
		}
		canceled = cancel;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result value) {
		result = value;
	}
}
