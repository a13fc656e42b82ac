package net.mcreator.terminus.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Screen-edge shading: {@code vignette.png} stacked {@value #PASSES} times, each pass bleeding
 * further past the screen edges, and multiplied into the frame ({@code ZERO / ONE_MINUS_SRC_COLOR}),
 * so the darkening deepens in gradual steps toward the edges.
 *
 * <p>{@link #horizontal} is the same idea turned sideways: a colour fill whose alpha runs out in
 * at most {@value #STRIPS} solid strips across the given width.
 */
public final class Vignette {
	private Vignette() {
	}

	private static final ResourceLocation TEXTURE = new ResourceLocation("terminus", "textures/misc/vignette.png");
	private static final int PASSES = 5;
	/** Most strips a horizontal fade is cut into. */
	private static final int STRIPS = 16;

	public static void draw(final GuiGraphics graphics, final float strength, final float blueBias) {
		if (strength <= 0) {
			return;
		}
		int screenWidth = graphics.m_280182_();
		int screenHeight = graphics.m_280206_();

		RenderSystem.enableBlend();
		// Colour becomes dest × (1 − src): white texels darken, black ones leave the frame
		// untouched. Alpha is written as the source alpha.
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ZERO,
				GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
				GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
		// Per-pass intensity: the stacked passes together darken by about the requested strength.
		float eff = 1.0F - (float) Math.pow(1.0F - Math.min(strength, 1.0F), 0.2D);
		// blueBias scales only the blue darkening; below 1 more blue is left in the edges.
		graphics.m_280246_(eff, eff, eff * blueBias, 1.0F);
		for (int i = 0; i < PASSES; i++) {
			// Insets run 0, 0.085, 0.17, 0.255 and 0.34, so the last pass is 34% larger per axis.
			// PASSES must be at least 2 or this divides by zero.
			float inset = i / (float) (PASSES - 1) * 0.34F;
			int halfBleedX = (int) (screenWidth * inset * 0.5F);
			int halfBleedY = (int) (screenHeight * inset * 0.5F);
			int totalWidth = screenWidth + halfBleedX * 2;
			int totalHeight = screenHeight + halfBleedY * 2;
			graphics.m_280398_(TEXTURE, -halfBleedX, -halfBleedY, 0, 0.0F, 0.0F, totalWidth, totalHeight, totalWidth, totalHeight);
		}
		// Colour and blend are restored so later GUI draws are not multiplied.
		graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
	}

	/**
	 * Fills {@code topY..bottomY} between {@code leftX} and {@code rightX} with the ARGB colour
	 * {@code rgb}, its alpha falling linearly from full at {@code leftX} toward zero at
	 * {@code rightX}.
	 */
	public static void horizontal(final GuiGraphics graphics, final int leftX, final int rightX, final int topY, final int bottomY, int rgb) {
		// abs lets the fade run right-to-left. Widths under 16 get one strip per pixel.
		int steps = Math.min(STRIPS, Math.abs(rightX - leftX));
		if (steps <= 0) {
			return;
		}
		// The unsigned shift keeps a high alpha from sign-extending.
		int baseAlpha = rgb >>> 24;
		rgb &= 0xffffff;
		for (int i = 0; i < steps; i++) {
			int x0 = leftX + (rightX - leftX) * i / steps;
			int x1 = leftX + (rightX - leftX) * (i + 1) / steps;
			// Each strip takes its left edge's alpha. With 255 and 16 strips the last is 15, never
			// zero.
			int alpha = (int) (baseAlpha * (1.0F - (float) i / steps));
			if (alpha > 0) {
				// The corners are ordered because x1 is less than x0 when rightX < leftX.
				graphics.m_280509_(Math.min(x0, x1), topY, Math.max(x0, x1), bottomY, (alpha << 24) | rgb);
			}
		}
	}
}
