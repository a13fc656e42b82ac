// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: plain, written for the Terminus host.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players on the server. */
public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
	/** The data of players who left, as vanilla's playerdata files keep it. */
	private final Map<UUID, CompoundTag> saved = new HashMap<>();

	public PlayerList(MinecraftServer server) {
	}

	public List<ServerPlayer> m_11314_() { // getPlayers
		return players;
	}

	@Nullable
	public ServerPlayer m_11259_(UUID id) { // getPlayer
		return playersByUUID.get(id);
	}

	/** Adds a joining player. */
	public void add(ServerPlayer player) {
		players.add(player);
		playersByUUID.put(player.m_20148_(), player); // getUUID
	}

	/** Loads a joining player's saved data (Forge's persistent data among it); null for a new player. */
	@Nullable
	public CompoundTag load(ServerPlayer player) {
		CompoundTag tag = saved.get(player.m_20148_()); // getUUID
		if (tag != null) player.m_20258_(tag); // load
		return tag;
	}

	/** Removes a leaving player, saving its data. */
	public void remove(ServerPlayer player) {
		saved.put(player.m_20148_(), player.m_20240_(new CompoundTag())); // getUUID, saveWithoutId
		players.remove(player);
		playersByUUID.remove(player.m_20148_()); // getUUID
	}
}
