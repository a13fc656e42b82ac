package net.mcreator.terminus.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.event.HeadSpawnEventManager;
import net.mcreator.terminus.worldgen.spawner.CaveHeadSpawner;
import net.mcreator.terminus.worldgen.spawner.VolumeScannerService;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /cavehead on|off|status|now|place|place inert} — arms or disarms
 * the cave head background spawn and reports its status.
 *
 * {@code /cavehead now} searches for a spot near the player and spawns a
 * head there; {@code /cavehead place} skips the search and puts a head
 * where the player is looking.
 */
@Mod.EventBusSubscriber(modid = "terminus")
public final class CaveHeadCommand {

	/** Particle count of the debug burst drawn at a spawned head. */
	private static final int DEBUG_PARTICLES = 30;
	/**
	 * Length of the view ray in blocks. If no block is hit within it, the head goes six blocks out
	 * along the ray instead.
	 */
	private static final double PLACE_REACH = 32.0;

	private CaveHeadCommand() {}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Bare /cavehead with no subcommand runs status. The permission level comes from
		// TerminusCommand.PERMISSION, so changing it there changes this tree too.
		event.getDispatcher().register(Commands.m_82127_("cavehead")
				.requires(source -> source.m_6761_(TerminusCommand.PERMISSION))
				.then(Commands.m_82127_("on").executes(ctx -> arm(ctx.getSource(), true)))
				.then(Commands.m_82127_("off").executes(ctx -> arm(ctx.getSource(), false)))
				.then(Commands.m_82127_("status").executes(ctx -> status(ctx.getSource())))
				.then(Commands.m_82127_("now").executes(ctx -> spawnNow(ctx.getSource())))
				.then(Commands.m_82127_("place")
						.executes(ctx -> placeHere(ctx.getSource(), false))
						.then(Commands.m_82127_("inert").executes(ctx -> placeHere(ctx.getSource(), true))))
				.executes(ctx -> status(ctx.getSource())));
	}

	/**
	 * setActive takes no level, while status asks isActive about the source's level. This always
	 * returns 1, and only this reply and the rite call-off pass true as the second argument.
	 */
	public static int arm(CommandSourceStack source, boolean active) {
		HeadSpawnEventManager.setActive(active);
		source.m_288197_(() -> Component.m_237115_(active ? "commands.cavehead.on" : "commands.cavehead.off"), true);
		return 1;
	}

	/**
	 * This also works from the console, because the per-player lines are sent only when the source
	 * has a player.
	 */
	public static int status(CommandSourceStack source) {
		boolean active = HeadSpawnEventManager.isActive(source.m_81372_());

		Component header = Component.m_237110_("commands.cavehead.status.header",
				active ? Component.m_237115_("commands.cavehead.status.active")
						: Component.m_237115_("commands.cavehead.status.inactive"),
				HeadSpawnEventManager.isForced()
						? Component.m_237115_("commands.cavehead.status.forced") : Component.m_237119_());
		source.m_288197_(() -> header, false);

		ServerPlayer player = source.m_230896_();
		if (player != null) {
			source.m_288197_(() -> Component.m_237113_(HeadSpawnEventManager.describe(player)), false);

			ServerLevel level = source.m_81372_();
			BlockPos at = player.m_20183_();
			int y = at.m_123342_();
			// A y equal to maxY counts as ok.
			boolean yOk = y <= CaveHeadSpawner.maxY();
			source.m_288197_(() -> Component.m_237110_("commands.cavehead.status.here", y,
					Component.m_237110_(yOk ? "commands.cavehead.status.y_ok" : "commands.cavehead.status.y_high",
							CaveHeadSpawner.maxY()),
					level.m_45517_(LightLayer.SKY, at)), false);

			// Report whether a spawn spot can be found near the player right now.
			BlockPos spot = CaveHeadSpawner.findSpot(level, player.m_20182_(), level.f_46441_, 14.0, 26.0);
			source.m_288197_(() -> spot != null
					? Component.m_237110_("commands.cavehead.status.spot_found", spot)
					: Component.m_237115_("commands.cavehead.status.spot_none"), false);
		}

		source.m_288197_(() -> Component.m_237115_("commands.cavehead.status.help"), false);
		return 1;
	}

	/**
	 * There is no null check like the one in status. The player lookup is what this method's
	 * CommandSyntaxException comes from.
	 */
	public static int spawnNow(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.m_81375_();
		ServerLevel level = source.m_81372_();

		BlockPos headSpot = VolumeScannerService.findVolume(level, player.m_20182_(), level.f_46441_, "now");
		if (headSpot == null) {
			source.m_81352_(Component.m_237115_("commands.cavehead.spawn.fail"));
			return 0;
		}

		// Particles are drawn before placing, so they still show when place then returns null.
		debugParticles(level, headSpot);
		CaveHeadEntity head = CaveHeadSpawner.place(level, headSpot, player);
		if (head == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.entity.fail"));
			return 0;
		}

		// The value is positive when the head is below the player. For example, a player at y 40
		// and a head at y 12 give 28.
		final int drop = player.m_20183_().m_123342_() - headSpot.m_123342_();
		source.m_288197_(() -> Component.m_237110_("commands.cavehead.spawn.ok",
				headSpot, drop), false);
		return 1;
	}

	/**
	 * Places a cave head beside the block face the player is looking at,
	 * or in the air a few blocks ahead if no block is within reach.
	 *
	 * <p>Skips the spot search entirely, so no ground check is made.
	 */
	public static int placeHere(CommandSourceStack source, boolean inert) throws CommandSyntaxException {
		ServerPlayer player = source.m_81375_();
		ServerLevel level = source.m_81372_();

		Vec3 eye = player.m_146892_();
		Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(PLACE_REACH));
		// Fluids are ignored, so the ray passes through water and lava to the block behind.
		BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

		BlockPos spot;
		if (hit.m_6662_() == HitResult.Type.BLOCK)
			// Beside the block they're looking at, on the face that was hit.
			spot = hit.m_82425_().m_121945_(hit.m_82434_());
		else
			// Nothing solid in range: a few blocks out along the view ray.
			spot = BlockPos.m_274446_(eye.m_82549_(player.m_20154_().m_82490_(6.0)));

		// No ground or air check is made here. Whether a head can go there is left to place, and
		// null means it failed.
		CaveHeadEntity head = CaveHeadSpawner.place(level, spot, player, inert);
		if (head == null) {
			source.m_81352_(Component.m_237115_("commands.terminus.entity.fail"));
			return 0;
		}

		source.m_288197_(() -> Component.m_237110_(
				inert ? "commands.cavehead.place.inert" : "commands.cavehead.place.ok", spot), false);
		return 1;
	}

	/**
	 * Ember burst over the spawn point so it is easy to find.
	 */
	private static void debugParticles(ServerLevel level, BlockPos pos) {
		// The burst is offset to the block's centre and one block up. For example, pos 10,20,-4
		// gives 10.5, 21.0, -3.5.
		level.m_8767_(ModRegistry.EMBER.get(),
				pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
				DEBUG_PARTICLES, 1.5, 2.0, 1.5, 0.0);
	}

}
