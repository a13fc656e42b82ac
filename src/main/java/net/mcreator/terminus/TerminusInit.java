/*
 * Sets up the mod's shared state from a single entry point: it first attaches the registries to
 * the given mod event bus, then registers nine network message types through
 * TerminusMod.addNetworkMessage. Each message class supplies static encode, decode and handle
 * methods, passed as method references, so every packet's wire format and handling live in its own
 * class.
 */
package net.mcreator.terminus;

import net.mcreator.terminus.network.DoorSkyPacket;
import net.mcreator.terminus.network.EscapeAttemptPacket;
import net.mcreator.terminus.network.FogStatePacket;
import net.mcreator.terminus.network.GlitchPacket;
import net.mcreator.terminus.network.NoisePacket;
import net.mcreator.terminus.network.QuakePacket;
import net.mcreator.terminus.network.ReactionPacket;
import net.mcreator.terminus.network.TeleportToTerminusPacket;
import net.mcreator.terminus.network.WelcomePacket;
import net.minecraftforge.eventbus.api.IEventBus;

public class TerminusInit {

    /**
     * Must receive the mod event bus, not the Forge bus, because the registries are attached to
     * whatever bus is passed here.
     */
    public static void init(IEventBus modBus) {
        // Attach the mod's registries to the mod event bus.
        ModRegistry.register(modBus);

        // Every message type is registered with the same four arguments; a new packet needs a line
        // here, or it is never registered with the channel.
        TerminusMod.addNetworkMessage(TeleportToTerminusPacket.class, TeleportToTerminusPacket::encode, TeleportToTerminusPacket::decode, TeleportToTerminusPacket::handle);
        TerminusMod.addNetworkMessage(FogStatePacket.class, FogStatePacket::encode, FogStatePacket::decode, FogStatePacket::handle);
        TerminusMod.addNetworkMessage(EscapeAttemptPacket.class, EscapeAttemptPacket::encode, EscapeAttemptPacket::decode, EscapeAttemptPacket::handle);
        TerminusMod.addNetworkMessage(QuakePacket.class, QuakePacket::encode, QuakePacket::decode, QuakePacket::handle);
        TerminusMod.addNetworkMessage(ReactionPacket.class, ReactionPacket::encode, ReactionPacket::decode, ReactionPacket::handle);
        TerminusMod.addNetworkMessage(WelcomePacket.class, WelcomePacket::encode, WelcomePacket::decode, WelcomePacket::handle);
        TerminusMod.addNetworkMessage(NoisePacket.class, NoisePacket::encode, NoisePacket::decode, NoisePacket::handle);
        TerminusMod.addNetworkMessage(GlitchPacket.class, GlitchPacket::encode, GlitchPacket::decode, GlitchPacket::handle);
        TerminusMod.addNetworkMessage(DoorSkyPacket.class, DoorSkyPacket::encode, DoorSkyPacket::decode, DoorSkyPacket::handle);
    }
}
