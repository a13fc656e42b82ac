// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: plain, written for the Terminus host.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources of a level. */
public class DamageSources {
	private final DamageSource inWall = new DamageSource(DamageTypes.f_268612_);
	private final DamageSource fall = new DamageSource(DamageTypes.f_268671_);
	private final DamageSource magic = new DamageSource(DamageTypes.f_268515_);
	private final DamageSource generic = new DamageSource(DamageTypes.f_268440_);

	public DamageSource m_269318_() { // inWall
		return this.inWall;
	}

	public DamageSource m_268989_() { // fall
		return this.fall;
	}

	public DamageSource m_269425_() { // magic
		return this.magic;
	}

	public DamageSource m_269264_() { // generic
		return this.generic;
	}

	public DamageSource m_269333_(LivingEntity mob) { // mobAttack
		return new DamageSource(DamageTypes.f_268464_, mob);
	}

	public DamageSource m_269075_(Player player) { // playerAttack
		return new DamageSource(DamageTypes.f_268566_, player);
	}
}
