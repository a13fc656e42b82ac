// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.At: plain, written for the Terminus host.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where an injection goes: "HEAD" or "RETURN" in the stand-in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface At {
	String value();
}
