// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay: plain, written for the Terminus host.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The vanilla HUD overlays, in drawing order. */
public enum VanillaGuiOverlay {
	VIGNETTE("vignette"),
	SPYGLASS("spyglass"),
	HELMET("helmet"),
	FROSTBITE("frostbite"),
	PORTAL("portal"),
	HOTBAR("hotbar"),
	CROSSHAIR("crosshair"),
	BOSS_EVENT_PROGRESS("boss_event_progress"),
	PLAYER_HEALTH("player_health"),
	ARMOR_LEVEL("armor_level"),
	FOOD_LEVEL("food_level"),
	AIR_LEVEL("air_level"),
	MOUNT_HEALTH("mount_health"),
	JUMP_BAR("jump_bar"),
	EXPERIENCE_BAR("experience_bar"),
	ITEM_NAME("item_name"),
	SLEEP_FADE("sleep_fade"),
	POTION_ICONS("potion_icons"),
	DEBUG_TEXT("debug_text"),
	FPS_GRAPH("fps_graph"),
	RECORD_OVERLAY("record_overlay"),
	TITLE_TEXT("title_text"),
	SUBTITLES("subtitles"),
	SCOREBOARD("scoreboard"),
	CHAT_PANEL("chat_panel"),
	PLAYER_LIST("player_list");

	private final NamedGuiOverlay type;

	/**
	 * Each constant keeps only its id here, while Forge's constants also carry the code that draws
	 * the overlay.
	 */
	VanillaGuiOverlay(String id) {
		this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
	}

	public NamedGuiOverlay type() {
		return type;
	}
}
