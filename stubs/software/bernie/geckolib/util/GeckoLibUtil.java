// Stand-in for GeckoLib's software.bernie.geckolib.util.GeckoLibUtil: plain, written for the Terminus host.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

import net.minecraft.world.entity.Entity;

/** Cache creation, and the host's per client tick run of the controllers. */
public final class GeckoLibUtil {
	public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
		return new AnimatableInstanceCache(animatable);
	}

	/**
	 * Host hook, called by Minecraft.hostTick each client tick: runs the predicate of every
	 * controller of every GeckoLib entity, so the clip each one plays is known without a frame.
	 * The first call for an entity makes its manager (registerControllers).
	 */
	public static void hostTick(Iterable<?> entities) {
		for (Object object : entities) {
			if (object instanceof GeoAnimatable animatable && object instanceof Entity entity)
				tick(animatable, entity.m_19879_());
		}
	}

	private static <T extends GeoAnimatable> void tick(T animatable, long instanceId) {
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		manager.tickControllers(animatable, 0f);
	}
}
