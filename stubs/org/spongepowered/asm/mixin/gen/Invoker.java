// Stand-in for Mixin's org.spongepowered.asm.mixin.gen.Invoker: plain, written for the Terminus host.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An accessor interface method that calls the named method of the target. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Invoker {
	String value() default "";
}
