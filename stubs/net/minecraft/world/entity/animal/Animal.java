// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal: plain, written for the Terminus host.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A farm animal (vanilla's AgeableMob / PathfinderMob layers are left out). */
public abstract class Animal extends Mob {
	protected Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}
}
