// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: plain, written for the Terminus host.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The GUI drawing surface. Nothing reaches a screen: every text, fill and blit is recorded as a
 * line (positions after the pose transform) that the host prints for a frame.
 */
public class GuiGraphics {
	private final Minecraft minecraft;
	private final PoseStack pose = new PoseStack();
	/** What was drawn, in order. */
	public final List<String> drawn = new ArrayList<>();

	public GuiGraphics(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public int m_280182_() { // guiWidth
		return minecraft.m_91268_().m_85445_();
	}

	public int m_280206_() { // guiHeight
		return minecraft.m_91268_().m_85446_();
	}

	public PoseStack m_280168_() { // pose
		return pose;
	}

	public void m_280246_(float r, float g, float b, float a) { // setColor
		RenderSystem.setShaderColor(r, g, b, a);
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
		if ((argb >>> 24) == 0) {
			return;
		}
		drawn.add("fill " + box(x1, y1, x2, y2) + " " + hex(argb));
	}

	public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { // fillGradient
		if ((colorFrom >>> 24) == 0 && (colorTo >>> 24) == 0) {
			return;
		}
		drawn.add("gradient " + box(x1, y1, x2, y2) + " " + hex(colorFrom) + ".." + hex(colorTo));
	}

	public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) { // drawString
		if (text == null || text.isEmpty()) {
			return x;
		}
		if ((color & 0xFC000000) == 0) {
			color |= 0xFF000000; // as the font does: no alpha means opaque
		}
		Vector3f at = at(x, y);
		drawn.add("text " + Math.round(at.x()) + "," + Math.round(at.y()) + " " + hex(color) + " " + text);
		return x + font.m_92895_(text);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) { // drawString
		return m_280056_(font, text.getString(), x, y, color, dropShadow);
	}

	public void m_280163_(ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int texWidth,
			int texHeight) { // blit
		m_280398_(atlas, x, y, 0, u, v, width, height, texWidth, texHeight);
	}

	public void m_280398_(ResourceLocation atlas, int x, int y, int blitOffset, float u, float v, int width, int height,
			int texWidth, int texHeight) { // blit
		if (RenderSystem.getShaderColor()[3] <= 0.0F) {
			return;
		}
		drawn.add("blit " + atlas + " " + box(x, y, x + width, y + height));
	}

	private String box(int x1, int y1, int x2, int y2) {
		Vector3f a = at(Math.min(x1, x2), Math.min(y1, y2));
		Vector3f b = at(Math.max(x1, x2), Math.max(y1, y2));
		return Math.round(a.x()) + "," + Math.round(a.y()) + ".." + Math.round(b.x()) + "," + Math.round(b.y());
	}

	private Vector3f at(float x, float y) {
		return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0.0F));
	}

	private static String hex(int argb) {
		return String.format("#%08X", argb);
	}
}
