package net.mcreator.terminus.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.terminus.entity.VixiosEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renders the Vixios at four times its model size, without a shadow. */
public class VixiosRenderer extends GeoEntityRenderer<VixiosEntity> {

    public VixiosRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VixiosModel());
        this.scaleWidth = VixiosEntity.RENDER_SCALE;
        this.scaleHeight = VixiosEntity.RENDER_SCALE;
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(VixiosEntity entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // While burrowing, the body is lowered by the part that has not risen,
        // so it sinks into the floor.
        boolean sinking = entity.stage() == VixiosEntity.Stage.BURROWING;
        poseStack.m_85836_();
        if (sinking) {
            // A risen() of 0.25 leaves 0.75 hidden, lowering the model by three quarters of
            // BODY_HEIGHT.
            float hidden = 1.0F - entity.risen();
            poseStack.m_252880_(0.0F, -VixiosEntity.BODY_HEIGHT * hidden, 0.0F);
        }
        super.m_7392_(entity, yaw, partialTick, poseStack, bufferSource, packedLight);
        // Pairs with the pose call made before the offset, so the sinking offset does not carry
        // over to whatever is drawn after this entity.
        poseStack.m_85849_();
    }
}
