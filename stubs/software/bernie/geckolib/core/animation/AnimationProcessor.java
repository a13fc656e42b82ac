// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationProcessor: plain, written for the Terminus host.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** The bones of a model's active geo, by name. */
public class AnimationProcessor<T extends GeoAnimatable> {
	private final Map<String, GeoBone> bones = new LinkedHashMap<>();

	/** Takes the bones of the given baked model. */
	public void setActiveModel(BakedGeoModel model) {
		this.bones.clear();
		register(model.topLevelBones());
	}

	private void register(List<GeoBone> list) {
		for (GeoBone bone : list) {
			this.bones.put(bone.getName(), bone);
			register(bone.getChildBones());
		}
	}

	/** The bone of that name, or null. */
	public CoreGeoBone getBone(String boneName) {
		return this.bones.get(boneName);
	}

	/** Puts every bone back to its initial pose. */
	public void resetBones() {
		for (GeoBone bone : this.bones.values())
			bone.resetToInitial();
	}
}
