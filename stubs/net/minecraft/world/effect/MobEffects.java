// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: plain, written for the Terminus host.
package net.minecraft.world.effect;

/** The effects the mod applies. */
public final class MobEffects {
	/** Each level takes 20% off incoming damage (LivingEntity.hurt applies it). */
	public static final MobEffect f_19606_ = new MobEffect("effect.minecraft.resistance"); // DAMAGE_RESISTANCE
}
