/*
 * Registers the operator-only /terminus command tree and routes each subcommand to a small
 * handler. Most handlers need a player. They fetch it from the source, and when it is absent they
 * send need_player and return 0. Otherwise they call a static entry point on an event or spawner
 * class and turn its boolean result into a translated error or success message. The head branch
 * reuses CaveHeadCommand's handlers, and PERMISSION gates both this tree and /cavehead; handlers
 * return 1 on success and 0 on failure, except clear, which returns how many entities it removed.
 */
package net.mcreator.terminus.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.event.CaveMaw;
import net.mcreator.terminus.event.CaveSpew;
import net.mcreator.terminus.event.DayHaunt;
import net.mcreator.terminus.event.FogStorm;
import net.mcreator.terminus.event.FogTerrors;
import net.mcreator.terminus.event.GiantSteps;
import net.mcreator.terminus.event.NoiseWatch;
import net.mcreator.terminus.event.VixiosRite;
import net.mcreator.terminus.worldgen.spawner.GlimpseSpawner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /terminus <entity|event>} — the debug/operator interface.
 *
 * {@code head}/{@code glimpse}/{@code arm} spawn entities directly;
 * {@code fog}/{@code hands}/{@code steps} drive the fog storm and its
 * terrors on demand; {@code noise} reports the noise state;
 * {@code maw}/{@code bones}/{@code door}/{@code it} trigger the other
 * events at once. {@code clear} removes every cave head and cave arm
 * near you.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TerminusCommand {

	/** Radius around the player that {@code /terminus clear} searches. */
	private static final double CLEAR_RADIUS = 64.0;
	/**
	 * Package-private so that CaveHeadCommand's requires check uses the same level; any source
	 * failing the permission check at this level can neither see nor run either command tree.
	 */
	static final int PERMISSION = 2;

	private TerminusCommand() {}

	/**
	 * Runs each time Forge fires the command registration event on the FORGE bus, adding the
	 * /terminus tree to that event's dispatcher.
	 */
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(root());
	}

	/**
	 * Builds a fresh tree on every call; literals match an exact word, and a branch's executes
	 * runs only when the typed command ends at that word.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> root() {
		// Bare /terminus has no executes, so it is rejected as incomplete, while /terminus head
		// alone spawns a head at once. The it and vixios branches are duplicates wired to the same
		// three handlers, and noise and noise status both run the same handler.
		return Commands.m_82127_("terminus")
				.requires(source -> source.m_6761_(PERMISSION))
				.then(Commands.m_82127_("head")
						.executes(ctx -> CaveHeadCommand.spawnNow(ctx.getSource()))
						.then(Commands.m_82127_("on").executes(ctx -> CaveHeadCommand.arm(ctx.getSource(), true)))
						.then(Commands.m_82127_("off").executes(ctx -> CaveHeadCommand.arm(ctx.getSource(), false)))
						.then(Commands.m_82127_("status").executes(ctx -> CaveHeadCommand.status(ctx.getSource())))
				)
				.then(Commands.m_82127_("glimpse").executes(ctx -> glimpse(ctx.getSource())))
				.then(Commands.m_82127_("arm").executes(ctx -> arm(ctx.getSource())))
				.then(Commands.m_82127_("fog")
						.then(Commands.m_82127_("start").executes(ctx -> fogStart(ctx.getSource())))
						.then(Commands.m_82127_("stop").executes(ctx -> fogStop(ctx.getSource())))
						.then(Commands.m_82127_("status").executes(ctx -> fogStatus(ctx.getSource())))
				)
				.then(Commands.m_82127_("hands").executes(ctx -> hands(ctx.getSource())))
				.then(Commands.m_82127_("steps")
						.executes(ctx -> steps(ctx.getSource()))
						.then(Commands.m_82127_("status").executes(ctx -> stepsStatus(ctx.getSource())))
				)
				.then(Commands.m_82127_("noise")
						.executes(ctx -> noise(ctx.getSource()))
						.then(Commands.m_82127_("status").executes(ctx -> noise(ctx.getSource())))
				)
				.then(Commands.m_82127_("maw")
						.executes(ctx -> maw(ctx.getSource()))
						.then(Commands.m_82127_("status").executes(ctx -> mawStatus(ctx.getSource())))
				)
				.then(Commands.m_82127_("it")
						.executes(ctx -> vixios(ctx.getSource()))
						.then(Commands.m_82127_("stop").executes(ctx -> vixiosStop(ctx.getSource())))
						.then(Commands.m_82127_("status").executes(ctx -> vixiosStatus(ctx.getSource())))
				)
				// Same subcommands as "it", under the rite's own name.
				.then(Commands.m_82127_("vixios")
						.executes(ctx -> vixios(ctx.getSource()))
						.then(Commands.m_82127_("stop").executes(ctx -> vixiosStop(ctx.getSource())))
						.then(Commands.m_82127_("status").executes(ctx -> vixiosStatus(ctx.getSource())))
				)
				.then(Commands.m_82127_("door").executes(ctx -> door(ctx.getSource())))
				.then(Commands.m_82127_("bones").executes(ctx -> bones(ctx.getSource())))
				.then(Commands.m_82127_("clear").executes(ctx -> clear(ctx.getSource())));
	}

	// ─────────── Giant Steps ───────────

	/** Walks the giant steps at the player now. */
	private static int steps(CommandSourceStack source) {
		// Null when the command comes from a source that is not a player, such as the console or a
		// command block; the same guard opens every player-bound handler below.
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		GiantSteps.walkNow(source.m_81372_(), player);
		source.m_288197_(() -> Component.m_237115_("commands.terminus.steps.ok"), false);
		return 1;
	}

	/** Reports the giant steps' state. */
	private static int stepsStatus(CommandSourceStack source) {
		// Needs no player, so it works from any source; the describe string is passed in as the
		// translation argument.
		source.m_288197_(() -> Component.m_237110_("commands.terminus.steps.status", GiantSteps.describe()), false);
		return 1;
	}

	// ─────────── Cave Maw ───────────

	/** Makes the cave maw roar at the player now; fails if it finds no cavity. */
	private static int maw(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		if (!CaveMaw.roarNow(source.m_81372_(), player)) {
			source.m_81352_(Component.m_237115_("commands.terminus.maw.no_cavity"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.maw.ok"), false);
		return 1;
	}

	/** Reports the cave maw's state. */
	private static int mawStatus(CommandSourceStack source) {
		source.m_288197_(() -> Component.m_237110_("commands.terminus.maw.status", CaveMaw.describe()), false);
		return 1;
	}

	/** Reports the player's noise state. */
	private static int noise(CommandSourceStack source) {
		// Requires a player because the noise state is read per player, unlike the global status
		// reports for steps, maw and the rite.
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237110_(
				"commands.terminus.noise.status", NoiseWatch.describe(player)), false);
		return 1;
	}

	// ─────────── The Vixios rite ───────────

	/** Begins the Vixios rite on the player; fails if one is already running. */
	private static int vixios(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		if (!VixiosRite.begin(player)) {
			source.m_81352_(Component.m_237115_("commands.terminus.it.busy"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.it.ok"), false);
		return 1;
	}

	/** Calls off the running Vixios rite. */
	private static int vixiosStop(CommandSourceStack source) {
		if (!VixiosRite.callOff()) {
			source.m_81352_(Component.m_237115_("commands.terminus.it.stop.none"));
			return 0;
		}
		// The true flag, set by this success message and by no other in this class, also
		// broadcasts the call-off to other operators. No player is needed because callOff takes no
		// arguments.
		source.m_288197_(() -> Component.m_237115_("commands.terminus.it.stop.ok"), true);
		return 1;
	}

	/** Reports the Vixios rite's state. */
	private static int vixiosStatus(CommandSourceStack source) {
		source.m_288197_(() -> Component.m_237110_(
				"commands.terminus.it.status", VixiosRite.describe()), false);
		return 1;
	}

	/** Places the day haunt's door near the player now. */
	private static int door(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		if (!DayHaunt.placeNow(source.m_81372_(), player)) {
			source.m_81352_(Component.m_237115_("commands.terminus.door.fail"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.door.ok"), false);
		return 1;
	}

	/** Starts the cave spew at the player, unless one is already running. */
	private static int bones(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		// A spew already in progress counts as success: the message goes out as normal feedback
		// and the result is 1, so spewNow is never started over a running spew.
		if (CaveSpew.isSpewing()) {
			source.m_288197_(() -> Component.m_237115_("commands.terminus.bones.already"), false);
			return 1;
		}
		if (!CaveSpew.spewNow(source.m_81372_(), player)) {
			source.m_81352_(Component.m_237115_("commands.terminus.bones.no_cavity"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.bones.ok"), false);
		return 1;
	}

	/** Places a Glimpse near the player. */
	private static int glimpse(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		ServerLevel level = source.m_81372_();
		// The level's own random source drives the placement; a false result means no Glimpse was
		// placed.
		if (!GlimpseSpawner.place(level, player, level.f_46441_)) {
			source.m_81352_(Component.m_237115_("commands.terminus.glimpse.fail"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.glimpse.ok"), false);
		return 1;
	}

	/** Spawns a cave arm at the player, unless one is already nearby. */
	private static int arm(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		ServerLevel level = source.m_81372_();
		// Searches the player's bounding box grown by ARM_LENGTH on every side; any arm found in
		// that box blocks spawning a second one.
		if (!level.m_45976_(VixArmEntity.class,
				player.m_20191_().m_82400_(VixArmEntity.ARM_LENGTH)).isEmpty()) {
			source.m_81352_(Component.m_237115_("commands.terminus.arm.busy"));
			return 0;
		}
		// Creating from the registered entity type may yield null, which is reported as the shared
		// entity.fail error before anything is added to the level.
		VixArmEntity limb =
				ModRegistry.VIX_ARM.get().m_20615_(level);
		if (limb == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.entity.fail"));
			return 0;
		}
		// Starts the arm at the player's feet with the player's yaw and zero pitch, then lets
		// emergeNear work from that start. Only after that is the arm added to the level, so it
		// enters the world already positioned.
		limb.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
				player.m_146908_(), 0.0F);
		limb.emergeNear(player);
		level.m_7967_(limb);
		source.m_288197_(() -> Component.m_237115_("commands.terminus.arm.ok"), false);
		return 1;
	}

	// ─────────── Fog Storm ───────────

	/** Starts the fog storm. */
	private static int fogStart(CommandSourceStack source) {
		// Takes only the source's level, so the storm can be started or stopped from the console
		// as well as by a player.
		FogStorm.begin(source.m_81372_());
		source.m_288197_(() -> Component.m_237115_("commands.terminus.fog.start"), false);
		return 1;
	}

	/** Stops the fog storm. */
	private static int fogStop(CommandSourceStack source) {
		FogStorm.stop(source.m_81372_());
		source.m_288197_(() -> Component.m_237115_("commands.terminus.fog.stop"), false);
		return 1;
	}

	/** Reports the storm's phase, density, hunting and rest flags, and
	 *  the fog terrors' state. */
	private static int fogStatus(CommandSourceStack source) {
		// Any phase value not matched by the three cases, including an unexpected one, is shown as
		// calm.
		String phaseKey = switch (FogStorm.phase()) {
			case FogStorm.PHASE_RISING -> "commands.terminus.fog.phase.rising";
			case FogStorm.PHASE_THICK -> "commands.terminus.fog.phase.thick";
			case FogStorm.PHASE_FADING -> "commands.terminus.fog.phase.fading";
			default -> "commands.terminus.fog.phase.calm";
		};
		// The arguments must stay in this order to fill the status key's placeholders: phase name,
		// density, hunting yes/no, rest yes/no, then the terrors' description.
		source.m_288197_(() -> Component.m_237110_("commands.terminus.fog.status",
				Component.m_237115_(phaseKey),
				FogStorm.density(),
				Component.m_237115_(FogStorm.isHunting()
						? "commands.terminus.yes" : "commands.terminus.no"),
				Component.m_237115_(FogStorm.isRest()
						? "commands.terminus.yes" : "commands.terminus.no"),
				FogTerrors.describe()), false);
		return 1;
	}

	/** Makes the fog terrors reach out at the player now. */
	private static int hands(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		// reachOut's false result becomes hands.fail and a result of 0; nothing else is attempted.
		if (!FogTerrors.reachOut(source.m_81372_(), player)) {
			source.m_81352_(Component.m_237115_("commands.terminus.hands.fail"));
			return 0;
		}
		source.m_288197_(() -> Component.m_237115_("commands.terminus.hands.ok"), false);
		return 1;
	}

	// ─────────── Clear ───────────

	/** Removes every cave head and cave arm within the radius around the player. */
	private static int clear(CommandSourceStack source) {
		ServerPlayer player = source.m_230896_();
		if (player == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.need_player"));
			return 0;
		}
		// Grows the player's box by CLEAR_RADIUS on each side, which gives a cube rather than a
		// sphere. For example, a box spanning x 9.7 to 10.3 becomes -54.3 to 74.3, and the same
		// happens on y and z.
		AABB area = player.m_20191_().m_82400_(CLEAR_RADIUS);
		int count = 0;
		// Searches the player's own level. Heads and arms go into one shared total as each is
		// discarded.
		for (CaveHeadEntity head : player.m_9236_().m_45976_(CaveHeadEntity.class, area)) {
			head.m_146870_();
			count++;
		}
		for (VixArmEntity limb
				: player.m_9236_().m_45976_(VixArmEntity.class, area)) {
			limb.m_146870_();
			count++;
		}
		// Copied into a final local so that the message lambda can capture it.
		final int removed = count;
		source.m_288197_(() -> Component.m_237110_("commands.terminus.clear", removed), false);
		// Returns the count itself, so removing nothing returns 0, which reads as a failed run,
		// while removing five entities returns 5.
		return removed;
	}
}
