// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: plain, written for the Terminus host.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;

/** Holds the camera and the active post-processing effect. */
public class GameRenderer {
	private final Camera mainCamera = new Camera();
	@Nullable
	private ResourceLocation postEffect;

	public Camera m_109153_() { // getMainCamera
		return mainCamera;
	}

	public void m_109128_(ResourceLocation effect) { // loadEffect
		postEffect = effect;
	}

	public void m_109086_() { // shutdownEffect
		postEffect = null;
	}

	/** Host: the post effect in use, or null. */
	@Nullable
	public ResourceLocation postEffect() {
		return postEffect;
	}
}
