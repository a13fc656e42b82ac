// Stand-in for Forge's net.minecraftforge.event.entity.EntityMountEvent: plain, written for the Terminus host.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

/** Fired when an entity starts or stops riding another; cancelling keeps things as they were. */
@Cancelable
public class EntityMountEvent extends EntityEvent {
	private final Entity entityBeingMounted;
	private final boolean isMounting;

	public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean isMounting) {
		super(entityMounting);
		this.entityBeingMounted = entityBeingMounted;
		this.isMounting = isMounting;
	}

	public boolean isDismounting() {
		return !isMounting;
	}

	public Entity getEntityBeingMounted() {
		return entityBeingMounted;
	}
}
