/*
 * Runs once when the mod is constructed: it registers one COMMON config spec and passes the mod
 * event bus to TerminusInit. It also owns the static SimpleChannel that packets such as
 * WelcomePacket are sent on. Messages join that channel through addNetworkMessage, and each call
 * takes the next message ID from a shared static counter.
 */
package net.mcreator.terminus;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.terminus.config.TerminusConfig;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's entry point: registers the config and hands the mod bus to TerminusInit.
 */
@Mod("terminus")
public class TerminusMod {
	public static final Logger LOGGER = LogManager.getLogger(TerminusMod.class);
	public static final String MODID = "terminus";

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The same version string is both offered and required on the client and the server side. A
	 * peer whose channel reports any other version fails the check, so changing it stops older
	 * builds from connecting.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public TerminusMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TerminusConfig.SPEC);
		TerminusInit.init(bus);
	}

	/** Registers a message on the channel; the index counts up so both sides agree. */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		// The ID is used before the increment, so the first message gets 0, the second 1, and so
		// on. Both sides must register the same messages in the same order for the IDs to line up.
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
