// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable: plain, written for the Terminus host.
package org.spongepowered.asm.mixin.injection.callback;

/** A CallbackInfo for a method with a return value; setting one cancels the method. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
	private R returnValue;

	public CallbackInfoReturnable(String name, boolean cancellable) {
		super(name, cancellable);
	}

	public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
		super(name, cancellable);
		this.returnValue = returnValue;
	}

	public R getReturnValue() {
		return this.returnValue;
	}

	/** Sets the value returned and cancels the method (so the injection must be cancellable). */
	public void setReturnValue(R returnValue) {
		cancel();
		this.returnValue = returnValue;
	}
}
