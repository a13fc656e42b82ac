/*
 * Lets code outside AgeableListModel call its headParts and bodyParts methods by casting a model
 * to this interface; each call returns the model's own part list.
 */
package net.mcreator.terminus.mixin;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes AgeableListModel's head and body parts.
 */
@Mixin(AgeableListModel.class)
public interface AgeableModelAccessor {
    @Invoker("headParts")
    Iterable<ModelPart> terminus$headParts();

    @Invoker("bodyParts")
    Iterable<ModelPart> terminus$bodyParts();
}
