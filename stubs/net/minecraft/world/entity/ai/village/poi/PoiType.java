// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiType: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

/** A kind of point of interest: the block states it stands for, tickets and valid range. */
public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
}
