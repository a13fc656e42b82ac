// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: plain, written for the Terminus host.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * The server's player: game mode, permission level, respawn point and teleporting. There is no
 * connection: packets to the player go through the mod's loopback channel.
 */
public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_; // server
	private GameType gameType = GameType.SURVIVAL;
	private int permissionLevel;
	private ResourceKey<Level> respawnDimension = Level.f_46428_;
	@Nullable
	private BlockPos respawnPosition;
	private float respawnAngle;
	private boolean respawnForced;

	/** The name stands for vanilla's GameProfile; the player starts at the level's spawn. */
	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
		super(level, level.getSharedSpawnPos(), level.getSharedSpawnAngle(), name);
		this.f_8924_ = server;
		this.permissionLevel = permissionLevel;
	}

	public ServerLevel m_284548_() { // serverLevel
		return (ServerLevel) this.m_9236_();
	}

	// ---- game mode and permissions ----------------------------------------

	/** Changes the game mode; false when it is already that mode. */
	public boolean m_143403_(GameType gameType) { // setGameMode
		if (gameType == this.gameType) return false;
		this.gameType = gameType;
		if (gameType == GameType.SPECTATOR) this.m_8127_();
		return true;
	}

	@Override
	public boolean m_7500_() { // isCreative
		return this.gameType == GameType.CREATIVE;
	}

	@Override
	public boolean m_5833_() { // isSpectator
		return this.gameType == GameType.SPECTATOR;
	}

	public int m_8088_() { // getPermissionLevel
		return this.permissionLevel;
	}

	public boolean m_20310_(int level) { // hasPermissions
		return this.permissionLevel >= level;
	}

	// ---- moving -------------------------------------------------------------------

	/** Teleports within or into the level: gets off any vehicle, keeps no motion. */
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
		this.m_8127_();
		// The stand-in has one server level, so the player stays in its entity list.
		this.m_284535_(level);
		this.m_7678_(x, y, z, yRot, xRot);
		this.m_20256_(Vec3.f_82478_);
		// The teleport reaches the client at once, before any packet sent after it.
		net.minecraft.client.player.LocalPlayer local = net.minecraft.client.Minecraft.m_91087_().f_91074_; // player
		if (local != null && local.serverPlayer() == this) {
			local.syncFrom(this);
		}
	}

	@Override
	public void m_6021_(double x, double y, double z) { // teleportTo
		this.m_8999_(this.m_284548_(), x, y, z, this.m_146908_(), this.m_146909_());
	}

	/**
	 * Takes over what survives death from the old player object (vanilla's respawn makes a new
	 * one): the respawn point and, as Forge does, the "PlayerPersisted" part of the persistent data.
	 */
	public void m_9015_(ServerPlayer that, boolean keepEverything) { // restoreFrom
		this.respawnDimension = that.respawnDimension;
		this.respawnPosition = that.respawnPosition;
		this.respawnAngle = that.respawnAngle;
		this.respawnForced = that.respawnForced;
		this.gameType = that.gameType;
		this.getPersistentData().m_128365_("PlayerPersisted", that.getPersistentData().m_128469_("PlayerPersisted"));
	}

	// ---- respawn point ------------------------------------------------------------

	public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) { // setRespawnPosition
		if (pos != null) {
			this.respawnDimension = dimension;
			this.respawnPosition = pos.m_7949_();
			this.respawnAngle = angle;
			this.respawnForced = forced;
		} else {
			this.respawnDimension = Level.f_46428_;
			this.respawnPosition = null;
			this.respawnAngle = 0.0F;
			this.respawnForced = false;
		}
	}

	@Nullable
	public BlockPos m_8961_() { // getRespawnPosition
		return this.respawnPosition;
	}

	public float m_8962_() { // getRespawnAngle
		return this.respawnAngle;
	}
}
