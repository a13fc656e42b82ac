// Stand-in for Minecraft's net.minecraft.network.chat.Component: plain, written for the Terminus host.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

/** A chat text: literal or translatable (rendered from the en_us lang files). */
public interface Component extends FormattedText {
	static MutableComponent m_237113_(String text) { // literal
		return new MutableComponent(text, null);
	}

	static MutableComponent m_237115_(String key) { // translatable
		return new MutableComponent(null, new TranslatableContents(key, new Object[0]));
	}

	static MutableComponent m_237110_(String key, Object... args) { // translatable
		return new MutableComponent(null, new TranslatableContents(key, args));
	}

	/**
	 * Equal to literal("") in this stub, unlike Minecraft's empty().
	 */
	static MutableComponent m_237119_() { // empty
		return m_237113_("");
	}
}
