// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationState: plain, written for the Terminus host.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.core.object.PlayState;

/** What a predicate and setCustomAnimations see: the animatable, the partial tick and data. */
public class AnimationState<T extends GeoAnimatable> {
	private final float partialTick;
	private final Map<DataTicket<?>, Object> extraData = new HashMap<>();
	protected AnimationController<T> controller;

	public AnimationState(T animatable, float partialTick) {
		this.partialTick = partialTick;
	}

	public float getPartialTick() {
		return this.partialTick;
	}

	public AnimationController<T> getController() {
		return this.controller;
	}

	public AnimationState<T> withController(AnimationController<T> controller) {
		this.controller = controller;
		return this;
	}

	/** Sets the controller's animation and keeps playing. */
	public PlayState setAndContinue(RawAnimation animation) {
		getController().setAnimation(animation);
		return PlayState.CONTINUE;
	}

	@SuppressWarnings("unchecked")
	public <D> D getData(DataTicket<D> dataTicket) {
		return (D) this.extraData.get(dataTicket);
	}

	public <D> void setData(DataTicket<D> dataTicket, D data) {
		this.extraData.put(dataTicket, data);
	}
}
