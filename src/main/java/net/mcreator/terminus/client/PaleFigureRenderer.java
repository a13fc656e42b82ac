package net.mcreator.terminus.client;

import net.mcreator.terminus.entity.PaleFigureEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Humanoid renderer for the pale figure. */
public class PaleFigureRenderer extends MobRenderer<PaleFigureEntity, HumanoidModel<PaleFigureEntity>> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("terminus", "textures/entity/pale_figure.png");

    /**
     * 0.4 is the shadow radius passed to MobRenderer.
     */
    public PaleFigureRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.4F);
    }

    /** Always the same texture. */
    @Override
    public ResourceLocation m_5478_(PaleFigureEntity entity) {
        return TEXTURE;
    }

    /** A fixed block light of 12, so the figure stays visible in the dark. */
    @Override
    protected int m_6086_(PaleFigureEntity entity, BlockPos pos) {
        // pos is ignored, so the figure's light never changes with its surroundings.
        return 12;
    }
}
