// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.GeoAnimatable: plain, written for the Terminus host.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/** Something GeckoLib animates: it registers its controllers and keeps their cache. */
public interface GeoAnimatable {
	/** Adds this animatable's controllers; called once, when its cache is first used. */
	void registerControllers(AnimatableManager.ControllerRegistrar controllers);

	/** The cache holding this animatable's controllers (one field per instance). */
	AnimatableInstanceCache getAnimatableInstanceCache();
}
