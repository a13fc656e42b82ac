// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent: plain, written for the Terminus host.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Base of the events about one block. */
public class BlockEvent extends Event {
	public BlockEvent(LevelAccessor level, BlockPos pos) {
	}

	/** A player is about to break a block; cancelling keeps it. */
	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final Player player;

		public BreakEvent(LevelAccessor level, BlockPos pos, Player player) {
			super(level, pos);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}

	/** An entity placed a block; cancelling takes it back. */
	@Cancelable
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;

		public EntityPlaceEvent(LevelAccessor level, BlockPos pos, Entity entity) {
			super(level, pos);
			this.entity = entity;
		}

		public Entity getEntity() {
			return entity;
		}
	}
}
