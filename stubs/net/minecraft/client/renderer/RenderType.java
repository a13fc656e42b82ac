// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: plain, written for the Terminus host.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/** A kind of geometry batch, known by its name (and texture). */
public class RenderType {
	private final String name;

	protected RenderType(String name) {
		this.name = name;
	}

	public static RenderType m_110473_(ResourceLocation texture) { // entityTranslucent
		return new RenderType("entity_translucent(" + texture + ")");
	}

	public static RenderType m_110458_(ResourceLocation texture) { // entityCutoutNoCull
		return new RenderType("entity_cutout_no_cull(" + texture + ")");
	}

	public static RenderType m_110502_() { // lightning
		return new RenderType("lightning");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RenderType type && type.name.equals(name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
