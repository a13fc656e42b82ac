// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent: plain, written for the Terminus host.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A server boss bar with the players who see it. */
public class ServerBossEvent extends BossEvent {
	/** The bars shown to at least one player (what the clients were told about). */
	private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();

	private final Set<ServerPlayer> players = new LinkedHashSet<>();
	private boolean visible = true;

	public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
		super(UUID.randomUUID(), name, color, overlay);
	}

	public void m_6543_(ServerPlayer player) { // addPlayer
		this.players.add(player);
		SHOWN.add(this);
	}

	public void m_6539_(ServerPlayer player) { // removePlayer
		this.players.remove(player);
		if (this.players.isEmpty()) SHOWN.remove(this);
	}

	public void m_7706_() { // removeAllPlayers
		this.players.clear();
		SHOWN.remove(this);
	}

	/** Host: the visible bars the player sees, in the order they were first shown (the boss overlay draws these). */
	public static List<ServerBossEvent> seenBy(ServerPlayer player) {
		return SHOWN.stream().filter(e -> e.visible && e.players.contains(player)).toList();
	}
}
