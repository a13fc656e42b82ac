// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: plain, written for the Terminus host.
package net.minecraft.client.player;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * The client's player. It is not in the level's entity list: it copies its server player's state
 * every client tick ({@link #syncFrom}), as the client would from the server's packets. The
 * vehicle stays the server's (riding is read through the server player).
 */
public class LocalPlayer extends Player {
	@Nullable
	private ServerPlayer serverPlayer;

	public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
		super(level, serverPlayer.m_20183_(), serverPlayer.m_146908_(), serverPlayer.m_6302_());
		syncFrom(serverPlayer);
	}

	/** The server player this one shows. */
	@Nullable
	public ServerPlayer serverPlayer() {
		return serverPlayer;
	}

	/** Copies position, rotation, motion and flags from the server player (and follows a closed menu). */
	public void syncFrom(ServerPlayer server) {
		this.serverPlayer = server;
		this.f_19854_ = server.f_19854_;
		this.f_19855_ = server.f_19855_;
		this.f_19856_ = server.f_19856_;
		this.f_19790_ = server.f_19790_;
		this.f_19791_ = server.f_19791_;
		this.f_19792_ = server.f_19792_;
		this.m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
		this.m_146922_(server.m_146908_());
		this.m_146926_(server.m_146909_());
		this.f_19859_ = server.f_19859_;
		this.f_19860_ = server.f_19860_;
		this.f_20883_ = server.f_20883_;
		this.f_20884_ = server.f_20884_;
		this.f_20885_ = server.f_20885_;
		this.f_20886_ = server.f_20886_;
		this.m_20256_(server.m_20184_());
		this.m_6853_(server.m_20096_());
		this.m_6858_(server.m_20142_());
		this.m_20260_(server.m_6144_());
		this.f_19789_ = server.f_19789_;
		this.m_21153_(server.m_21223_());
		if (server.f_36096_ == server.f_36095_ && this.f_36096_ != this.f_36095_) {
			clientSideCloseContainer(); // the server closed the menu
		}
	}

	@Override
	@Nullable
	public Entity m_20202_() { // getVehicle
		return serverPlayer != null ? serverPlayer.m_20202_() : null;
	}

	@Override
	public boolean m_20159_() { // isPassenger
		return m_20202_() != null;
	}

	@Override
	public boolean m_7500_() { // isCreative
		return serverPlayer != null && serverPlayer.m_7500_();
	}

	@Override
	public boolean m_5833_() { // isSpectator
		return serverPlayer != null && serverPlayer.m_5833_();
	}

	/** Closes the menu on the server too (the close-container packet), then the screen. */
	@Override
	public void m_6915_() { // closeContainer
		if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) {
			serverPlayer.m_6915_();
		}
		clientSideCloseContainer();
	}

	private void clientSideCloseContainer() {
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
	}
}
