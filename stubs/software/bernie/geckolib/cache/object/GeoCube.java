// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoCube: plain, written for the Terminus host.
package software.bernie.geckolib.cache.object;

/** A box of a bone, in model pixels (X mirrored as GeckoLib does). */
public record GeoCube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
}
