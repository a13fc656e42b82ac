/*
 * Supplies GeckoLib with the cave head's geometry, texture and animation files under the terminus
 * namespace. After the animations are applied, it turns the Head bone to match where the entity is
 * looking.
 */
package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.CaveHeadEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CaveHeadModel extends GeoModel<CaveHeadEntity> {
    /**
     * This name must match the bone name in cave_head.geo.json exactly, or the lookup below finds
     * nothing.
     */
    private static final String HEAD_BONE = "Head";

    @Override
    public ResourceLocation getModelResource(CaveHeadEntity animatable) {
        return new ResourceLocation("terminus", "geo/entity/cave_head.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CaveHeadEntity animatable) {
        return new ResourceLocation("terminus", "textures/entity/cave_head.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CaveHeadEntity animatable) {
        return new ResourceLocation("terminus", "animations/entity/cave_head.animation.json");
    }

    @Override
    public void setCustomAnimations(CaveHeadEntity animatable, long instanceId, AnimationState<CaveHeadEntity> animationState) {
        CoreGeoBone head = this.getAnimationProcessor().getBone(HEAD_BONE);
        // If the model has no Head bone, the animated pose is left as it is instead of failing.
        if (head == null)
            return;
        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

        // The head bone follows the entity's look pitch and yaw (degrees to radians).
        head.setRotX(data.headPitch() * 0.017453292F);
        // These calls replace any keyframed rotation on Head rather than adding to it. The factor
        // is π/180, so a net yaw of 90 degrees becomes about 1.5708 radians.
        head.setRotY(data.netHeadYaw() * 0.017453292F);
    }
}
