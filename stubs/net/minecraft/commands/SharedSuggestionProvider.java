// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider: plain, written for the Terminus host.
package net.minecraft.commands;

/** A command source as seen by suggestions: here only its permission check. */
public interface SharedSuggestionProvider {
	boolean m_6761_(int level); // hasPermission
}
