// Stand-in for Minecraft's net.minecraft.client.Minecraft: plain, written for the Terminus host.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The client: player, level, screen, options, window (427x240 GUI pixels), font, sounds,
 * particles and renderers. The host (net.minecraft.client.main.Game) sets the player and level,
 * calls {@link #hostTick()} each game tick and {@link #hostFrame()} to render a frame.
 */
public class Minecraft {
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;
	private static Minecraft instance;

	public final Font f_91062_ = new Font(); // font
	public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
	public final Options f_91066_ = new Options(); // options
	public final ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
	@Nullable
	public ClientLevel f_91073_; // level
	@Nullable
	public LocalPlayer f_91074_; // player
	@Nullable
	public Screen f_91080_; // screen
	private final Window window = new Window(GUI_WIDTH, GUI_HEIGHT);
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay(this);
	/** Frames are drawn at the end of a tick (interpolated positions are the current ones). */
	private final float partialTick = 1.0F;

	private Minecraft() {
	}

	public static Minecraft m_91087_() { // getInstance
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	/** Host: starts a fresh client (a new game in the same process). */
	public static Minecraft hostStart() {
		instance = new Minecraft();
		return instance;
	}

	public Window m_91268_() { // getWindow
		return window;
	}

	public SoundManager m_91106_() { // getSoundManager
		return soundManager;
	}

	public TextureManager m_91097_() { // getTextureManager
		return textureManager;
	}

	public RenderBuffers m_91269_() { // renderBuffers
		return renderBuffers;
	}

	public EntityRenderDispatcher m_91290_() { // getEntityRenderDispatcher
		return entityRenderDispatcher;
	}

	/** Paused while a screen that pauses the game is open (single player). */
	public boolean m_91104_() { // isPaused
		return f_91080_ != null && f_91080_.m_7043_();
	}

	/** Opens a screen (null closes the current one): the old one is removed, the new one initialised. */
	public void m_91152_(@Nullable Screen screen) { // setScreen
		if (f_91080_ != null) {
			f_91080_.m_7861_();
		}
		f_91080_ = screen;
		if (screen != null) {
			screen.m_6575_(this, window.m_85445_(), window.m_85446_());
		}
	}

	/**
	 * Host: the body of a client tick (the host wraps it in ClientTickEvent START / END): the
	 * local player copies its server player, the open screen ticks, GeckoLib controllers run,
	 * particles and sounds tick.
	 */
	public void hostTick() {
		if (f_91074_ != null && f_91074_.serverPlayer() != null) {
			f_91074_.syncFrom(f_91074_.serverPlayer());
		}
		if (f_91080_ != null) {
			f_91080_.m_86600_();
		}
		boolean paused = m_91104_();
		if (!paused && f_91073_ != null) {
			f_91073_.hostTick();
			GeckoLibUtil.hostTick(f_91073_.m_104735_());
			f_91061_.m_107388_();
		}
		soundManager.m_120389_(paused);
	}

	/**
	 * Host: renders one frame and answers what it shows. With a level: the camera, fog colour and
	 * distances (after the viewport events), the entities drawn (RenderLivingEvent around living
	 * ones), what each level stage drew (RenderLevelStageEvent), the live particles and the post
	 * effect; then the HUD (RenderGuiOverlayEvent Pre / Post per vanilla overlay, RenderGuiEvent.Post)
	 * and the open screen, as every text, fill and blit drawn.
	 */
	public List<String> hostFrame() {
		List<String> lines = new ArrayList<>();
		GuiGraphics graphics = new GuiGraphics(this);
		if (f_91073_ != null && f_91074_ != null) {
			renderLevel(lines);
			renderGui(graphics);
		}
		if (f_91080_ != null) {
			lines.add("screen " + f_91080_.getClass().getSimpleName() + " \"" + f_91080_.m_96636_().getString() + "\"");
			f_91080_.m_88315_(graphics, -1, -1, partialTick);
		}
		lines.addAll(graphics.drawn);
		return lines;
	}

	private void renderLevel(List<String> lines) {
		Camera camera = f_91063_.m_109153_();
		camera.m_90575_(f_91074_);
		Vec3 cam = camera.m_90583_();
		ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(f_91063_, camera, partialTick,
				camera.m_90590_(), camera.m_90589_(), 0.0F);
		MinecraftForge.EVENT_BUS.post(angles);
		lines.add(String.format(Locale.ROOT, "camera %.2f %.2f %.2f yaw %.2f pitch %.2f roll %.2f", cam.f_82479_,
				cam.f_82480_, cam.f_82481_, angles.getYaw(), angles.getPitch(), angles.getRoll()));

		float[] fog = fogColor();
		ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(camera, partialTick, fog[0], fog[1], fog[2]);
		MinecraftForge.EVENT_BUS.post(color);
		lines.add(String.format(Locale.ROOT, "fog colour %.3f %.3f %.3f", color.getRed(), color.getGreen(), color.getBlue()));
		float distance = f_91066_.renderDistance * 16.0F;
		for (FogRenderer.FogMode mode : FogRenderer.FogMode.values()) {
			float near = mode == FogRenderer.FogMode.FOG_SKY ? 0.0F : distance - Mth.m_14036_(distance / 10.0F, 4.0F, 64.0F);
			FogShape shape = FogShape.CYLINDER;
			ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, camera, partialTick, near, distance, shape);
			float far = distance;
			if (MinecraftForge.EVENT_BUS.post(event)) { // cancelled: the event's values apply
				near = event.getNearPlaneDistance();
				far = event.getFarPlaneDistance();
				shape = event.getFogShape();
			}
			lines.add(String.format(Locale.ROOT, "fog %s %.1f..%.1f %s", mode == FogRenderer.FogMode.FOG_SKY ? "sky" : "terrain",
					near, far, shape));
		}

		MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
		buffers.m_109911_();
		buffers.drawn.clear();
		PoseStack pose = new PoseStack();
		for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
			if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
				renderEntities(lines, cam, pose, buffers);
			}
			MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, new Matrix4f(), 0, partialTick, camera));
			buffers.m_109911_();
			if (!buffers.drawn.isEmpty()) {
				lines.add("stage " + stage + ": " + drawn(buffers));
			}
			buffers.drawn.clear();
		}

		List<Particle> particles = f_91061_.particles();
		if (!particles.isEmpty()) {
			Map<String, Integer> kinds = new TreeMap<>();
			particles.forEach(particle -> kinds.merge(particle.getClass().getSimpleName(), 1, Integer::sum));
			lines.add("particles " + particles.size() + " " + kinds);
		}
		if (f_91063_.postEffect() != null) {
			lines.add("post effect " + f_91063_.postEffect());
		}
	}

	/** Draws the entities in view distance (not the player's own body), each with the box of its vertices around its feet. */
	private void renderEntities(List<String> lines, Vec3 cam, PoseStack pose, MultiBufferSource.BufferSource buffers) {
		for (Entity entity : f_91073_.m_104735_()) {
			if (entity.m_20148_().equals(f_91074_.m_20148_())) {
				continue;
			}
			double size = Math.max(1.0D, (entity.m_20205_() * 2 + entity.m_20206_()) / 3.0D) * 64.0D;
			if (entity.m_20275_(cam.f_82479_, cam.f_82480_, cam.f_82481_) >= size * size
					|| entityRenderDispatcher.m_114382_(entity) == null) {
				continue;
			}
			int light = entityRenderDispatcher.m_114394_(entity, partialTick);
			Vec3 at = entity.m_20182_().m_82546_(cam);
			buffers.clearBox();
			entityRenderDispatcher.m_114384_(entity, at.f_82479_, at.f_82480_, at.f_82481_, entity.m_146908_(), partialTick, pose, buffers, light);
			buffers.m_109911_();
			double[] box = buffers.box;
			lines.add(String.format(Locale.ROOT, "entity %s at %.2f %.2f %.2f light %d/%d: %s", EntityType.m_20613_(entity.m_6095_()),
					entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), light >> 4 & 15, light >> 20 & 15,
					buffers.drawn.isEmpty() ? "nothing drawn" : drawn(buffers) + String.format(Locale.ROOT, ", box x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f",
							box[0] - at.f_82479_, box[3] - at.f_82479_, box[1] - at.f_82480_, box[4] - at.f_82480_, box[2] - at.f_82481_, box[5] - at.f_82481_)));
			buffers.drawn.clear();
		}
	}

	private static String drawn(MultiBufferSource.BufferSource buffers) {
		StringBuilder out = new StringBuilder();
		buffers.drawn.forEach((type, count) -> out.append(out.length() == 0 ? "" : ", ").append(type).append(' ').append(count)
				.append(" vertices"));
		return out.toString();
	}

	/** The HUD: each vanilla overlay between its Pre and Post events, then RenderGuiEvent.Post. */
	private void renderGui(GuiGraphics graphics) {
		for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
			if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, overlay.type()))) {
				continue;
			}
			if (overlay == VanillaGuiOverlay.DEBUG_TEXT && f_91066_.f_92063_) {
				debugOverlay.m_94056_(graphics);
			}
			MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay.type()));
		}
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
	}

	/** The overworld's fog colour at this time of day (plains fog colour, darkened at night). */
	private float[] fogColor() {
		double day = f_91073_.m_46468_() / 24000.0D - 0.25D;
		day = day - Math.floor(day);
		double eased = 0.5D - Math.cos(day * Math.PI) / 2.0D;
		float timeOfDay = (float) (day * 2.0D + eased) / 3.0F;
		float brightness = Mth.m_14036_(Mth.m_14089_(timeOfDay * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
		return new float[] { 0.7529412F * (brightness * 0.94F + 0.06F), 0.84705883F * (brightness * 0.94F + 0.06F),
				1.0F * (brightness * 0.91F + 0.09F) };
	}
}
