// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.BakedGeoModel: plain, written for the Terminus host.
package software.bernie.geckolib.cache.object;

import java.util.List;

/** A geo file's bone tree. */
public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
