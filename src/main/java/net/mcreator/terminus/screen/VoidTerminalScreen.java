package net.mcreator.terminus.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.terminus.block.VoidTerminalBlock;
import net.mcreator.terminus.client.Glitch;
import net.mcreator.terminus.client.Vignette;
import net.mcreator.terminus.network.TeleportToTerminusPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The Terminal Block's GUI: a read-only "Console Command" field, an
 * [Impulse | Unconditional | Needs Redstone] row and a [Done]/[Cancel]
 * pair, with every button except [Done] overgrown by green vine.
 * Only [Done] does anything besides shaking the window.
 *
 * Closing is only permitted through [Done] (which sends the teleport
 * request to the server and then closes) -- any other attempt (Esc,
 * clicking a non-Done button) just shakes the window.
 */
public class VoidTerminalScreen extends AbstractContainerScreen<VoidTerminalMenu> {

	private static final ResourceLocation VINE_TEXTURE =
			new ResourceLocation("terminus", "textures/gui/creep.png");
	// Green tint applied to the vine texture when drawn.
	private static final float VINE_R = 0.25f, VINE_G = 0.65f, VINE_B = 0.25f;

	private static final int GUI_WIDTH = 254;
	private static final int GUI_HEIGHT = 168;

	private static final int LABEL_Y = 10;
	private static final int FIELD_Y = 22;
	private static final int FIELD_H = 16;

	private static final int ROW1_Y = 107;
	private static final int ROW2_Y = 142;
	private static final float GLITCH_CHANCE = 0.12f;
	private static final long GLITCH_PERIOD_MS = 100L;

	private EditBox commandField;

	/**
	 * Only onExecute sets this. Until then every close path just shakes.
	 */
	private boolean closingAllowed = false;

	private static final float SHAKE_STRENGTH = 9.0f;
	private static final float SHAKE_DECAY = 0.86f;
	/** Alarm overlay base color (0x8c1414). */
	private static final int ALARM_RGB = 0x8c1414;

	private float shakeStrength;
	private long lastGlitch = 0L;

	public VoidTerminalScreen(VoidTerminalMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.f_97726_ = GUI_WIDTH;
		this.f_97727_ = GUI_HEIGHT;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// The same centering formula is repeated in the background and render passes, and all
		// three must stay in step.
		int gx = (this.f_96543_ - this.f_97726_) / 2;
		int gy = (this.f_96544_ - this.f_97727_) / 2;

		commandField = new EditBox(this.f_96547_, gx + 8, gy + FIELD_Y, GUI_WIDTH - 16, FIELD_H,
				Component.m_237113_("Console Command"));
		commandField.m_94199_(256);
		commandField.m_94144_(VoidTerminalBlock.LOCKED_COMMAND);
		// Read-only: the command is fixed.
		commandField.m_94186_(false);
		commandField.m_94202_(0x78F060);
		commandField.m_94182_(true);
		this.m_142416_(commandField);

		this.m_142416_(Button.m_253074_(Component.m_237113_("Impulse"), btn -> shake())
				.m_252987_(gx + 4, gy + ROW1_Y, 80, 20)
				.m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Unconditional"), btn -> shake())
				.m_252987_(gx + 87, gy + ROW1_Y, 80, 20)
				.m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Needs Redstone"), btn -> shake())
				.m_252987_(gx + 170, gy + ROW1_Y, 80, 20)
				.m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237113_("Done"),
				btn -> onExecute())
				.m_252987_(gx + 4, gy + ROW2_Y, 120, 20)
				.m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), btn -> shake())
				.m_252987_(gx + 130, gy + ROW2_Y, 120, 20)
				.m_253136_());
	}

	/**
	 * [Done]: ask the server for the teleport (the server checks that this
	 * menu is open), then close the screen for real.
	 */
	private void onExecute() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) return;
		// The flag must be set before m_7379_ runs, or the override below would only shake.
		closingAllowed = true;
		TeleportToTerminusPacket.sendToServer();
		this.m_7379_();
	}

	@Override
	public void m_7379_() {
		// Any route that reaches this close method is refused until [Done] has set the flag.
		if (!closingAllowed) {
			shake();
			return;
		}
		super.m_7379_();
	}

	private void shake() {
		shakeStrength = SHAKE_STRENGTH;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape: do not dismiss; just shake.
		if (keyCode == 256 && !closingAllowed) {
			shake();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	/** Esc never closes this screen on its own. */
	@Override
	public boolean m_6913_() {
		return false;
	}

	/**
	 * No panel texture -- just fill the whole screen with a translucent
	 * dark wash.
	 */
	@Override
	public void m_280273_(GuiGraphics graphics) {
		// An alpha of 0xC0 (192/255) leaves roughly a quarter of the world visible behind the
		// wash.
		graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
	}

	/**
	 * Frame and darken the command field, and draw a small framed box with
	 * a ">" marker on the first button row.
	 */
	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int gx = (this.f_96543_ - this.f_97726_) / 2;
		int gy = (this.f_96544_ - this.f_97727_) / 2;
		// Black border around just the field, then darken its interior.
		int fx0 = gx + 6, fx1 = gx + GUI_WIDTH - 6;
		// fy1 equals FIELD_Y + FIELD_H, the field's bottom edge, so the bottom border sits just
		// below the field.
		int fy0 = gy + FIELD_Y - 1, fy1 = gy + FIELD_Y + FIELD_H;
		graphics.m_280509_(fx0, fy0, fx1, fy0 + 1, 0xFF000000);
		graphics.m_280509_(fx0, fy1, fx1, fy1 + 1, 0xFF000000);
		graphics.m_280509_(fx0, fy0, fx0 + 1, fy1, 0xFF000000);
		graphics.m_280509_(fx1 - 1, fy0, fx1, fy1, 0xFF000000);
		graphics.m_280509_(fx0 + 1, fy0 + 1, fx1 - 1, fy1, 0xFF1A1A1A);
		// Framed box and ">" marker on the first button row.
		graphics.m_280509_(gx + 230, gy + ROW1_Y, gx + 246, gy + ROW1_Y + 20, 0xFF3B3B3B);
		graphics.m_280509_(gx + 229, gy + ROW1_Y - 1, gx + 247, gy + ROW1_Y, 0xFF000000);
		graphics.m_280509_(gx + 229, gy + ROW1_Y + 20, gx + 247, gy + ROW1_Y + 21, 0xFF000000);
		graphics.m_280509_(gx + 229, gy + ROW1_Y - 1, gx + 230, gy + ROW1_Y + 21, 0xFF000000);
		graphics.m_280509_(gx + 246, gy + ROW1_Y - 1, gx + 247, gy + ROW1_Y + 21, 0xFF000000);
		graphics.m_280056_(this.f_96547_, ">", gx + 252, gy + ROW1_Y + 5, 0xFFFFFF, false);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics); // renderBackground: the container screen does not call it
		// The 0.2 cut-off ends the decay. Starting at 9 and multiplying by 0.86 each frame, it
		// drops below 0.2 after 26 frames.
		boolean shaking = shakeStrength > 0.2f;
		if (shaking) {
			// The pose is pushed before translating, so the pop below undoes the jitter for
			// everything drawn after it.
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(jitter(), jitter(), 0);
			shakeStrength *= SHAKE_DECAY;
		} else {
			shakeStrength = 0f;
		}

		renderContents(graphics, mouseX, mouseY, partialTick, shaking);

		if (shaking)
			graphics.m_280168_().m_85849_();

		// The alarm is drawn after the pop, so it covers the full screen without shaking.
		if (shaking)
			renderAlarm(graphics);
	}

	/**
	 * Red alarm flash while the window shakes: a tint over the whole
	 * screen, gradients from every edge and a few random horizontal
	 * tear-bars, all fading with the shake by the same 0-1 ratio.
	 */
	private void renderAlarm(GuiGraphics graphics) {
		// t runs from 1 at a fresh shake down toward 0, and scales every alpha below. For example,
		// the tint is 54 at t = 1 and 27 at t = 0.5.
		float t = Math.min(1f, shakeStrength / SHAKE_STRENGTH);
		int w = this.f_96543_, h = this.f_96544_;
		// The alpha goes in the top byte above the 24-bit RGB.
		graphics.m_280509_(0, 0, w, h, ((int) (54 * t) << 24) | ALARM_RGB);
		// Each rim reaches halfway across the smaller screen dimension, so the opposite gradients
		// meet in the middle.
		int rim = (int) (Math.min(w, h) * 0.5f);
		int a = (int) (190 * t) << 24;
		graphics.m_280024_(0, 0, w, rim, a | ALARM_RGB, 0);
		graphics.m_280024_(0, h - rim, w, h, 0, a | ALARM_RGB);
		Vignette.horizontal(graphics, 0, rim, 0, h, a | ALARM_RGB);
		Vignette.horizontal(graphics, w, w - rim, 0, h, a | ALARM_RGB);
		// This gives 2 bars when t is near 0, up to 7 at t = 1.
		int bars = (int) (2 + t * 5);
		for (int i = 0; i < bars; i++) {
			// Positions are re-rolled every frame, so the bars flicker instead of staying put.
			int y0 = (int) (Math.random() * h);
			int bh = 1 + (int) (Math.random() * 3 * t);
			int ba = (int) (140 * t * Math.random()) << 24;
			graphics.m_280509_(0, y0, w, y0 + bh, ba | ALARM_RGB);
		}
	}

	private float jitter() {
		// The offset is uniform in plus or minus shakeStrength pixels, e.g. up to 9 px right after
		// a shake.
		return (float) ((Math.random() - 0.5) * 2) * shakeStrength;
	}

	/**
	 * Everything that shakes along with the window: the screen with all its
	 * widgets, and the vine overlay. The command text is re-glitched every
	 * GLITCH_PERIOD_MS, more strongly while shaking.
	 */
	private void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, boolean shaking) {
		long now = System.currentTimeMillis();
		// Throttled by wall time to at most 10 updates a second, independent of frame rate.
		if (commandField != null && now - lastGlitch >= GLITCH_PERIOD_MS) {
			lastGlitch = now;
			// This always starts from LOCKED_COMMAND, not the current text, so distortion never
			// builds up across updates.
			commandField.m_94144_(Glitch.text(VoidTerminalBlock.LOCKED_COMMAND, shaking ? 0.48f : GLITCH_CHANCE));
		}
		// Widgets are drawn first so the vines below sit on top of the buttons.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);

		int gx = (this.f_96543_ - this.f_97726_) / 2;
		int gy = (this.f_96544_ - this.f_97727_) / 2;

		// The [Done] button at gx + 4 on ROW2_Y is deliberately left uncovered.
		drawVine(graphics, gx + 4, gy + ROW1_Y, 80, 20);
		drawVine(graphics, gx + 87, gy + ROW1_Y, 80, 20);
		drawVine(graphics, gx + 170, gy + ROW1_Y, 80, 20);
		drawVine(graphics, gx + 130, gy + ROW2_Y, 120, 20);
	}

	private void drawVine(GuiGraphics graphics, int bx, int by, int bw, int bh) {
		RenderSystem.enableBlend();
		RenderSystem.setShaderColor(VINE_R, VINE_G, VINE_B, 1.0f);
		for (int px = bx; px < bx + bw; px += 16)
			for (int py = by; py < by + bh; py += 16) {
				// The last tile is clipped to what is left. A 20 px-tall button gets one 16 px row
				// and one 4 px row.
				int w = Math.min(16, bx + bw - px), h = Math.min(16, by + bh - py);
				graphics.m_280163_(VINE_TEXTURE, px, py, 0, 0, w, h, 16, 16);
			}
		// The tint is reset to white, or everything drawn afterwards would stay green.
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		RenderSystem.disableBlend();
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		// These coordinates are relative to the panel origin, unlike the gx/gy-based ones
		// elsewhere.
		graphics.m_280614_(this.f_96547_, Component.m_237113_("Console Command:"), 8, LABEL_Y, 0x404040, false);
	}
}
