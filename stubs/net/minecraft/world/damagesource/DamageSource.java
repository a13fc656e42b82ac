// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: plain, written for the Terminus host.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** One hit: its damage type and the entities behind it. */
public class DamageSource {
	private final ResourceKey<DamageType> type;
	@Nullable
	private final Entity causingEntity;

	public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this.type = type;
		this.causingEntity = causingEntity;
	}

	public DamageSource(ResourceKey<DamageType> type, @Nullable Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(ResourceKey<DamageType> type) {
		this(type, null, null);
	}

	public boolean m_276093_(ResourceKey<DamageType> key) { // is
		return this.type.equals(key);
	}

	/** The entity responsible (the attacker). */
	@Nullable
	public Entity m_7639_() { // getEntity
		return this.causingEntity;
	}

	@Override
	public String toString() {
		return "DamageSource (" + this.type + ")";
	}
}
