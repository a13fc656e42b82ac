/*
 * Registers a client-side command that reads or sets the cave darkness multiplier held by
 * CaveDarkness. With no argument it reports the current value; with a float argument the
 * dispatcher first rejects anything outside 0 to 2, then stores the value and echoes it back.
 */
package net.mcreator.terminus.client;

import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /terminusdark — client command for the cave darkness multiplier in
 * {@link CaveDarkness}. Usage:
 *   /terminusdark        show the current multiplier
 *   /terminusdark 0.5    set it (0 to 2)
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class DarknessCommand {

	private DarknessCommand() {
	}

	@SubscribeEvent
	public static void onRegister(RegisterClientCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("terminusdark")
				.executes(ctx -> {
					ctx.getSource().m_288197_(() -> Component.m_237110_(
							"commands.terminusdark.scale", CaveDarkness.scale()), false);
					return 1;
				})
				.then(Commands.m_82129_("scale", FloatArgumentType.floatArg(0f, 2f))
						.executes(ctx -> {
							// The floatArg bounds already hold here, so setScale only ever
							// receives a value from 0 to 2.
							float scale = FloatArgumentType.getFloat(ctx, "scale");
							CaveDarkness.setScale(scale);
							ctx.getSource().m_288197_(() -> Component.m_237110_(
									"commands.terminusdark.scale_set", scale), false);
							// Returning 1 reports one success to the dispatcher.
							return 1;
						})));
	}
}
