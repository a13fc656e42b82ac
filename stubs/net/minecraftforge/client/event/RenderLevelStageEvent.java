// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent: plain, written for the Terminus host.
package net.minecraftforge.client.event;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

/** Fired at each stage of drawing the level. */
public class RenderLevelStageEvent extends Event {
	/** The stages, in drawing order. */
	public enum Stage {
		AFTER_SKY,
		AFTER_SOLID_BLOCKS,
		AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS,
		AFTER_CUTOUT_BLOCKS,
		AFTER_ENTITIES,
		AFTER_BLOCK_ENTITIES,
		AFTER_TRANSLUCENT_BLOCKS,
		AFTER_TRIPWIRE_BLOCKS,
		AFTER_PARTICLES,
		AFTER_WEATHER,
		AFTER_LEVEL
	}

	private final Stage stage;
	private final PoseStack poseStack;
	private final Camera camera;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, int renderTick, float partialTick, Camera camera) {
		this.stage = stage;
		this.poseStack = poseStack;
		this.camera = camera;
	}

	public Stage getStage() {
		return stage;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public Camera getCamera() {
		return camera;
	}
}
