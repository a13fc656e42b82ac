// Stand-in for Minecraft's net.minecraft.client.gui.components.DebugScreenOverlay: plain, written for the Terminus host.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.spongepowered.asm.mixin.MixinRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/** The F3 screen: the game information lines on the left. */
public class DebugScreenOverlay {
	private final Minecraft minecraft;

	public DebugScreenOverlay(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/**
	 * Draws only the game information on the left; Minecraft's overlay also draws system
	 * information on the right.
	 */
	public void m_94056_(GuiGraphics graphics) { // render
		List<String> lines = m_94075_();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line == null || line.isEmpty()) {
				continue;
			}
			int y = 2 + 9 * i;
			graphics.m_280509_(1, y - 1, 2 + minecraft.f_91062_.m_92895_(line) + 1, y + 8, 0x90505050);
			graphics.m_280056_(minecraft.f_91062_, line, 2, y, 0xE0E0E0, false);
		}
	}

	/**
	 * Gives a handful of lines, where Minecraft's list also holds frame rate, chunk, light and
	 * other data.
	 */
	protected List<String> m_94075_() { // getGameInformation
		List<String> lines = new ArrayList<>();
		lines.add("Minecraft 1.20.1 (Terminus stand-in)");
		Entity camera = minecraft.f_91074_;
		if (camera != null && minecraft.f_91073_ != null) {
			BlockPos pos = camera.m_20183_();
			lines.add("");
			lines.add(String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", camera.m_20185_(), camera.m_20186_(), camera.m_20189_()));
			lines.add(String.format(Locale.ROOT, "Block: %d %d %d", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
			lines.add("Biome: " + minecraft.f_91073_.m_204166_(pos).m_203543_().map(key -> key.m_135782_().toString())
					.orElse("[unregistered]"));
			lines.add("Day " + minecraft.f_91073_.m_46468_() / 24000L);
		}
		return MixinRuntime.ret(DebugScreenOverlay.class, "m_94075_", lines);
	}
}
