// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: plain, written for the Terminus host.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

/** Makes the mod's network channels; knows which server player this process's client is. */
public class NetworkRegistry {
	/** The server-side player of the local client (set at login, null when logged out). */
	public static ServerPlayer clientPlayer;
	/** The channels made so far (the host clears their logs for a new game). */
	public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		String version = networkProtocolVersion.get();
		// Client and server run the same mod, so each side must accept the other's version.
		if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
			throw new IllegalStateException("Channel " + name + " rejects its own protocol version " + version);
		}
		SimpleChannel channel = new SimpleChannel(name);
		CHANNELS.add(channel);
		return channel;
	}
}
