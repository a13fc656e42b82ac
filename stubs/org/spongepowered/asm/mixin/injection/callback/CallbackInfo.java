// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfo: plain, written for the Terminus host.
package org.spongepowered.asm.mixin.injection.callback;

/** Passed to an injection handler; a cancellable one may cancel the rest of the target method. */
public class CallbackInfo {
	private final String name;
	private final boolean cancellable;
	private boolean cancelled;

	public CallbackInfo(String name, boolean cancellable) {
		this.name = name;
		this.cancellable = cancellable;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	/** Cancels the target method; throws when the injection is not cancellable, as Mixin does. */
	public void cancel() {
		// Mixin throws its own CancellationException here, not IllegalStateException.
		if (!this.cancellable)
			throw new IllegalStateException("The call " + this.name + " is not cancellable.");
		this.cancelled = true;
	}

	@Override
	public String toString() {
		return "CallbackInfo[TYPE=" + getClass().getSimpleName() + ",NAME=" + this.name + ",CANCELLABLE=" + this.cancellable + "]";
	}
}
