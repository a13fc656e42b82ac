// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: plain, written for the Terminus host.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * A loopback channel: a message is encoded to bytes (index byte first), decoded again and
 * handled at once on the receiving side, since client and server share this process.
 */
public class SimpleChannel {
	/** A registered message type. */
	private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Message<?>> byType = new HashMap<>();
	private final Map<Integer, Message<?>> byIndex = new HashMap<>();
	/** What went over the channel ("to client: #6 NoisePacket"), for tests and the console. */
	public final List<String> sent = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (byType.containsKey(messageType)) {
			return; // the mod is loaded again by a later game in this JVM: the channel keeps its indexes
		}
		Message<M> message = new Message<>(index, encoder, decoder, messageConsumer);
		byType.put(messageType, message);
		byIndex.put(index & 0xFF, message);
	}

	/** Server to client: reaches this process's client when the target is its player. */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		ServerPlayer player = target.getPlayer();
		if (player == null || player != NetworkRegistry.clientPlayer) {
			return;
		}
		deliver(message, new NetworkEvent.Context(null), "to client");
	}

	/** Client to server: handled with the local client's server player as sender. */
	public <M> void sendToServer(M message) {
		if (NetworkRegistry.clientPlayer == null) {
			return;
		}
		deliver(message, new NetworkEvent.Context(NetworkRegistry.clientPlayer), "to server");
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, NetworkEvent.Context context, String direction) {
		Message<M> type = (Message<M>) byType.get(message.getClass());
		if (type == null) {
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		}
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(type.index());
		type.encoder().accept(message, buf);
		Message<Object> received = (Message<Object>) byIndex.get(buf.readByte() & 0xFF);
		Object decoded = received.decoder().apply(buf);
		sent.add(direction + ": #" + type.index() + " " + message.getClass().getSimpleName());
		received.handler().accept(decoded, () -> context);
	}
}
