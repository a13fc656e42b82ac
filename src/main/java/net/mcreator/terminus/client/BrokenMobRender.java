package net.mcreator.terminus.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.mixin.AgeableModelAccessor;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders a share of Far Lands animals with missing model parts. Purely client-side: the parts
 * are hidden via ModelPart visibility for the duration of a single render and restored after.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class BrokenMobRender {

    /** We remove one part, occasionally two — never enough that the mob isn't still a mob. */
    private static final int MAX_MISSING = 2;

    private BrokenMobRender() {}

    /** One in this many Far Lands animals renders broken. */
    private static int brokenOneIn() {
        return TerminusConfig.BROKEN_CREATURES_RENDER_CHANCE.get();
    }

    /** Parts we hid this render, restored in onPost. Reused, never reallocated. */
    private static final List<ModelPart> hidden = new ArrayList<>(4);

    @SubscribeEvent
    public static void onPre(RenderLivingEvent.Pre<?, ?> event) {
        // Cleared on every Pre, so onPost only restores parts hidden by the latest render. Every
        // early return below leaves the list empty.
        hidden.clear();

        if (!TerminusConfig.BROKEN_CREATURES_ENABLED.get()) return;
        if (!(event.getEntity() instanceof Animal animal)) return;
        if (!inFarLands(animal)) return;

        // Animals without AI get their previous positions pinned to the current one.
        if (animal.m_21525_()) {
            animal.f_19854_ = animal.m_20185_();
            animal.f_19855_ = animal.m_20186_();
            animal.f_19856_ = animal.m_20189_();
            animal.f_19790_ = animal.m_20185_();
            animal.f_19791_ = animal.m_20186_();
            animal.f_19792_ = animal.m_20189_();
        }

        // Seeded off the entity, so which mob is broken never depends on how often the screen redraws.
        long seed = animal.m_20148_().getMostSignificantBits();
        // floorMod keeps negative seeds in range. A config value of 1 breaks every Far Lands
        // animal, and 0 would throw ArithmeticException.
        if (Math.floorMod(seed, brokenOneIn()) != 0) return;

        List<ModelPart> parts = partsOf(event.getRenderer().m_7200_());
        if (parts.isEmpty()) return;

        // missing is 1 or 2. Bits from 8 up pick the count, and bits from 16 and 24 up pick each
        // part.
        int missing = 1 + Math.floorMod(seed >> 8, MAX_MISSING);
        for (int i = 0; i < missing; i++) {
            // Both picks can land on the same part, so sometimes only one part vanishes even when
            // missing is 2.
            ModelPart part = parts.get(Math.floorMod(seed >> (16 + i * 8), parts.size()));
            // Parts already invisible are neither hidden nor recorded, so onPost never shows a
            // part it did not hide.
            if (part.f_104207_) {
                part.f_104207_ = false;
                hidden.add(part);
            }
        }
    }

    @SubscribeEvent
    public static void onPost(RenderLivingEvent.Post<?, ?> event) {
        // This relies on each Post following its own Pre, with no other living render in between.
        for (ModelPart part : hidden) part.f_104207_ = true;
        hidden.clear();
    }

    /** The head and body part lists of an AgeableListModel, via the accessor. */
    private static List<ModelPart> partsOf(EntityModel<?> model) {
        List<ModelPart> parts = new ArrayList<>(8);
        // Any other model type returns an empty list, which leaves the mob whole.
        if (!(model instanceof AgeableListModel<?>)) return parts;
        AgeableModelAccessor a = (AgeableModelAccessor) (Object) model;
        a.terminus$headParts().forEach(parts::add);
        a.terminus$bodyParts().forEach(parts::add);
        return parts;
    }

    private static boolean inFarLands(LivingEntity entity) {
        return TerminusGen.isFarLands(entity.m_20185_(), entity.m_20189_());
    }
}
