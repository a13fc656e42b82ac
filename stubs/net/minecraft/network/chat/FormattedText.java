// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: plain, written for the Terminus host.
package net.minecraft.network.chat;

/** Text that can be shown (Component is one). */
public interface FormattedText {
	/** The text as shown (translations applied). */
	String getString();
}
