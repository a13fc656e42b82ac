// Stand-in for Minecraft's vanilla /tp and /time commands: plain, written for the Terminus host.
package net.minecraft.client.main;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The vanilla commands a player needs here: /tp x y z [yaw pitch] and /time set N. */
final class VanillaCommands {
	/**
	 * Only absolute coordinates for the executing player are taken; Minecraft's /tp also takes
	 * entity targets and ~ or ^ positions, and its /time set also takes time units and day, noon,
	 * night or midnight.
	 */
	static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("tp") // literal
				.requires(source -> source.m_6761_(2)) // hasPermission
				.then(Commands.m_82129_("x", DoubleArgumentType.doubleArg()) // argument
						.then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
								.then(Commands.m_82129_("z", DoubleArgumentType.doubleArg())
										.executes(ctx -> teleport(ctx, null, null))
										.then(Commands.m_82129_("yaw", FloatArgumentType.floatArg(-180.0F, 360.0F))
												.then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(-90.0F, 90.0F))
														.executes(ctx -> teleport(ctx, FloatArgumentType.getFloat(ctx, "yaw"),
																FloatArgumentType.getFloat(ctx, "pitch")))))))));
		dispatcher.register(Commands.m_82127_("time") // literal
				.requires(source -> source.m_6761_(2)) // hasPermission
				.then(Commands.m_82127_("set")
						.then(Commands.m_82129_("time", IntegerArgumentType.integer(0)) // argument
								.executes(ctx -> setTime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time"))))));
	}

	private static int teleport(CommandContext<CommandSourceStack> ctx, Float yaw, Float pitch) throws CommandSyntaxException {
		CommandSourceStack source = ctx.getSource();
		ServerPlayer player = source.m_81375_(); // getPlayerOrException
		double x = DoubleArgumentType.getDouble(ctx, "x");
		double y = DoubleArgumentType.getDouble(ctx, "y");
		double z = DoubleArgumentType.getDouble(ctx, "z");
		player.m_8999_(source.m_81372_(), x, y, z, yaw != null ? yaw : player.m_146908_(), pitch != null ? pitch : player.m_146909_()); // teleportTo, getLevel, getYRot, getXRot
		// The feedback is a literal text, not Minecraft's translated message.
		source.m_288197_(() -> Component.m_237113_(String.format(Locale.ROOT, "Teleported %s to %f, %f, %f", player.m_6302_(), x, y, z)), true); // sendSuccess, literal, getScoreboardName
		return 1;
	}

	private static int setTime(CommandSourceStack source, int time) {
		for (ServerLevel level : source.m_81372_().m_7654_().m_129785_()) { // getLevel, getServer, getAllLevels
			level.m_8615_(time); // setDayTime
		}
		source.m_288197_(() -> Component.m_237113_("Set the time to " + time), true); // sendSuccess, literal
		// Returns the number that was set, where Minecraft returns the new day time modulo 24000,
		// so the two differ from 24000 up.
		return time;
	}
}
