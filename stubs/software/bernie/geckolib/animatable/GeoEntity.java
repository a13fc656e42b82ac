// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoEntity: plain, written for the Terminus host.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An Entity animated by GeckoLib. */
public interface GeoEntity extends GeoAnimatable {
}
