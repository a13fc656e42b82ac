package net.mcreator.terminus.client;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client command for dialing in the {@link ShroudEmitter}:
 *
 * <pre>/terminusshroud</pre>
 * <p>Reports the live scan band, ceiling, air / shrouded counts over 400 samples, and whether the
 * player can see the sky or stands in the far lands.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class ShroudCommand {
	private ShroudCommand() {
	}

	@SubscribeEvent
	public static void onRegister(final RegisterClientCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("terminusshroud").executes(ctx -> {
			// The supplier defers describe(), and its 400-sample probe, until the message is
			// built. Its text is the single argument of the translation key.
			ctx.getSource().m_288197_(() -> Component.m_237110_("commands.terminusshroud.report", ShroudEmitter.describe()), false);
			// One success.
			return 1;
		}));
	}
}
