// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: plain, written for the Terminus host.
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.chat.contents.TranslatableContents;

/** A component made by Component.literal / translatable / empty. */
public class MutableComponent implements Component {
	@Nullable
	private final String literal;
	@Nullable
	private final TranslatableContents translatable;

	MutableComponent(@Nullable String literal, @Nullable TranslatableContents translatable) {
		this.literal = literal;
		this.translatable = translatable;
	}

	@Override
	public String getString() {
		return translatable != null ? translatable.render() : literal;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof MutableComponent c && Objects.equals(literal, c.literal)
				&& Objects.equals(translatable, c.translatable);
	}

	@Override
	public int hashCode() {
		return Objects.hash(literal, translatable);
	}

	/**
	 * This stub's toString returns the shown text, unlike Minecraft's, which gives a debug form
	 * naming the contents and style.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
