// Stand-in for Minecraft's net.minecraft.world.level.ClipContext: plain, written for the Terminus host.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another and what it stops at. */
public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
	}

	public Vec3 getFrom() {
		return from;
	}

	public Vec3 getTo() {
		return to;
	}

	/** Whether the ray stops at this block (all shapes are full blocks here). */
	public boolean stopsAt(BlockState state, BlockGetter level, BlockPos pos) {
		if (state.m_60795_()) {
			return false;
		}
		boolean solidHit = switch (block) {
			case COLLIDER -> !state.m_60812_(level, pos).m_83281_();
			case OUTLINE, VISUAL -> state.m_60819_().m_76178_(); // any block but a fluid
		};
		if (solidHit) {
			return true;
		}
		FluidState fluidState = state.m_60819_();
		return switch (fluid) {
			case NONE -> false;
			case SOURCE_ONLY -> fluidState.isSource();
			case ANY, WATER -> !fluidState.m_76178_();
		};
	}

	/** Which block shapes a ray stops at. */
	public enum Block {
		COLLIDER,
		OUTLINE,
		VISUAL
	}

	/** Which fluids a ray stops at. */
	public enum Fluid {
		NONE,
		SOURCE_ONLY,
		ANY,
		WATER
	}
}
