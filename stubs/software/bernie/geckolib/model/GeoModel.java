// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: plain, written for the Terminus host.
package software.bernie.geckolib.model;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/** Maps an animatable to its geo, texture and animation files and poses its bones per frame. */
public abstract class GeoModel<T extends GeoAnimatable> {
	private static final Logger LOGGER = LogManager.getLogger("GeckoLib");
	private final AnimationProcessor<T> processor = new AnimationProcessor<>();
	private final Set<String> warnedClips = new HashSet<>();
	private BakedGeoModel currentModel;

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	/** Called each frame after the bones are reset, for code-driven poses. */
	public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
	}

	public AnimationProcessor<T> getAnimationProcessor() {
		return this.processor;
	}

	/** The baked geo file; the processor takes its bones when it changes. */
	public BakedGeoModel getBakedModel(ResourceLocation location) {
		BakedGeoModel model = GeckoLibCache.getBakedModel(location);
		if (model != this.currentModel) {
			this.processor.setActiveModel(model);
			this.currentModel = model;
		}
		return model;
	}

	/** The clip of that name in the animatable's animation file, or null. */
	public Animation getAnimation(T animatable, String name) {
		return GeckoLibCache.getAnimations(getAnimationResource(animatable)).get(name);
	}

	/**
	 * One frame: bones back to their initial pose, a warning for each playing clip missing from
	 * the animation file (once per clip), then setCustomAnimations.
	 */
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
		this.processor.resetBones();
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		Map<String, Animation> clips = GeckoLibCache.getAnimations(getAnimationResource(animatable));
		for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
			String clip = controller.getCurrentAnimationName();
			if (clip != null && !clips.containsKey(clip) && this.warnedClips.add(clip))
				LOGGER.warn("Could not find animation: {} for model {}", clip, getAnimationResource(animatable));
		}
		setCustomAnimations(animatable, instanceId, animationState);
	}
}
