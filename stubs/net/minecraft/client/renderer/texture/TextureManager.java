// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: plain, written for the Terminus host.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.resources.ResourceLocation;

/** Textures by location; a texture missing from the class path is logged once, as the game does. */
public class TextureManager {
	private static final Logger LOGGER = LogManager.getLogger();
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

	public AbstractTexture m_118506_(ResourceLocation location) { // getTexture
		return byPath.computeIfAbsent(location, id -> {
			String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
			if (!"minecraft".equals(id.m_135827_()) && TextureManager.class.getClassLoader().getResource(path) == null) {
				LOGGER.warn("Failed to load texture: {}", id);
			}
			return new SimpleTexture(id);
		});
	}
}
