// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.Inject: plain, written for the Terminus host.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A handler run at a point of the target methods, with a CallbackInfo(Returnable) last. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
	String[] method() default {};

	At[] at();

	boolean cancellable() default false;
}
