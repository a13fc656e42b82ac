// Stand-in for GeckoLib's software.bernie.geckolib.model.data.EntityModelData: plain, written for the Terminus host.
package software.bernie.geckolib.model.data;

/** Entity pose data for a render: head yaw and pitch (degrees, negated as GeckoLib does). */
public record EntityModelData(float netHeadYaw, float headPitch) {
}
