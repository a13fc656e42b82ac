// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController: plain, written for the Terminus host.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * A named controller whose predicate picks the animation to play. The stand-in keeps which
 * clip plays and how many ticks it has run; keyframes are not evaluated.
 */
public class AnimationController<T extends GeoAnimatable> {
	protected final String name;
	protected final AnimationStateHandler<T> stateHandler;
	private RawAnimation currentRawAnimation;
	private int ticksPlayed;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
		this.name = name;
		this.stateHandler = animationHandler;
	}

	public String getName() {
		return this.name;
	}

	/** Plays the given animation; setting the one already playing keeps it running. */
	public AnimationController<T> setAnimation(RawAnimation rawAnimation) {
		if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
			stop();
		} else if (!rawAnimation.equals(this.currentRawAnimation)) {
			this.currentRawAnimation = rawAnimation;
			this.ticksPlayed = 0;
		}
		return this;
	}

	/** Stops the current animation. */
	public void stop() {
		this.currentRawAnimation = null;
		this.ticksPlayed = 0;
	}

	/** The clip name playing (the first stage of the current animation), or null when stopped. */
	public String getCurrentAnimationName() {
		return this.currentRawAnimation == null ? null : this.currentRawAnimation.getAnimationStages().get(0).animationName();
	}

	/** Runs the predicate; STOP stops the animation, CONTINUE lets the chosen one run on. */
	public PlayState process(AnimationState<T> state) {
		state.withController(this);
		PlayState result = this.stateHandler.handle(state);
		if (result == PlayState.STOP)
			stop();
		else if (this.currentRawAnimation != null)
			this.ticksPlayed++;
		return result;
	}

	/** The predicate of a controller. */
	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
