// Stand-in for Minecraft's net.minecraft.client.main.Game (the host API): plain, written for the Terminus host.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.spongepowered.asm.mixin.MixinRuntime;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The host: starts a game with the mod loaded as Forge does (integrated server and client in this
 * process, one thread), lets ticks pass, runs chat lines as the player or the console, performs
 * the player's actions with the Forge events Minecraft fires, and renders frames. The console
 * (Main) and the tests drive the mod through it.
 */
public final class Game {
	private static final Logger LOGGER = LogManager.getLogger("Game");
	/** Spawn chunks loaded at start, around chunk 0, 0. */
	private static final int SPAWN_CHUNK_RADIUS = 2;
	private static Game current;

	private final MinecraftServer server;
	private final ServerLevel level;
	private final Minecraft minecraft;
	private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
	/** The chat lines the player saw, in order. */
	private final List<String> chat = new ArrayList<>();
	private ServerPlayer player;

	private Game(long seed) {
		RandomSource.SEEDS.setSeed(seed);
		MixinRuntime.bootstrap(); // the mixin configs named in mods.toml apply from the launch on
		this.minecraft = Minecraft.hostStart();
		ModLoader.load("terminus", "net.mcreator.terminus", Path.of("config"));

		server = new MinecraftServer();
		ServerLifecycleHooks.handleServerAboutToStart(server);
		CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_(); // getCommands, getDispatcher
		VanillaCommands.register(dispatcher);
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
		CommandSourceStack.adminBroadcast = this::adminBroadcast;

		level = new ServerLevel(server, seed);
		server.addLevel(level);
		MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
		// The world spawn: on the ground at 0, 0; then the spawn chunks load.
		level.m_8733_(new BlockPos(0, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0.0F); // setDefaultSpawnPos, getHeight
		for (int dx = -SPAWN_CHUNK_RADIUS; dx <= SPAWN_CHUNK_RADIUS; dx++) {
			for (int dz = -SPAWN_CHUNK_RADIUS; dz <= SPAWN_CHUNK_RADIUS; dz++) {
				level.m_6325_(dx, dz); // getChunk
			}
		}
		// The server ticks once before the client has joined, as an integrated server does.
		server.m_5705_(() -> true); // tickServer
		login();
	}

	/** Starts a new game (stopping the running one); the mod is loaded afresh. */
	public static Game start(long seed) {
		if (current != null) {
			current.stop();
		}
		ModLoader.reset();
		current = new Game(seed);
		LOGGER.info("Started game with seed {}", seed);
		return current;
	}

	public MinecraftServer server() {
		return server;
	}

	public ServerLevel level() {
		return level;
	}

	public ServerPlayer player() {
		return player;
	}

	public Minecraft minecraft() {
		return minecraft;
	}

	/** Every chat line so far. */
	public List<String> chat() {
		return chat;
	}

	// ---- ticks ----

	/** Lets game ticks pass: server tick (unless the game is paused), then client tick. */
	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			if (!minecraft.m_91104_()) { // isPaused
				server.m_5705_(() -> true); // tickServer
			}
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			minecraft.hostTick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}

	/** Renders one frame; the lines it drew. */
	public List<String> frame() {
		return minecraft.hostFrame();
	}

	// ---- commands ----

	/**
	 * Runs a chat command as the player: a client command when the client knows its first word,
	 * otherwise the server's. Returns the chat lines it produced.
	 */
	public List<String> command(String line) {
		int before = chat.size();
		String text = line.startsWith("/") ? line.substring(1) : line;
		if (clientCommands.parse(text, clientSource()).parsedAny()) {
			Commands.perform(clientCommands, clientSource(), text);
		} else if (player != null) {
			server.m_129892_().m_230957_(playerSource(), text); // getCommands, performPrefixedCommand
		}
		return new ArrayList<>(chat.subList(before, chat.size()));
	}

	/** Runs a command as the server console; returns what it answered. */
	public List<String> console(String line) {
		List<String> out = new ArrayList<>();
		CommandSourceStack source = new CommandSourceStack(message -> {
			out.add(message.getString());
			LOGGER.info(message.getString());
		}, level, null, 4, "Server");
		Commands.perform(server.m_129892_().m_82094_(), source, line);
		return out;
	}

	private CommandSourceStack playerSource() {
		return new CommandSourceStack(this::say, player.m_284548_(), player, player.m_8088_(), player.m_6302_()); // serverLevel, getPermissionLevel, getScoreboardName
	}

	/** Client commands run with the client's player (their feedback goes to the chat). */
	private CommandSourceStack clientSource() {
		return new CommandSourceStack(this::say, null, null, player == null ? 0 : player.m_8088_(), player == null ? "" : player.m_6302_());
	}

	/** "[Name: message]" goes to the operators other than the sender, and to the server log. */
	private void adminBroadcast(CommandSourceStack source, Component message) {
		if (player != null && source.m_230896_() != player && player.m_20310_(2)) { // getPlayer, hasPermissions
			say(message);
		}
		LOGGER.info(message.getString());
	}

	/** Shows a line in the player's chat. */
	public void say(Component message) {
		chat.add(message.getString());
	}

	// ---- player ----

	/** The player "Dev" (operator, survival) joins on the ground at the world spawn. */
	public void login() {
		BlockPos spawn = level.getSharedSpawnPos();
		int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, spawn.m_123341_(), spawn.m_123343_()); // getHeight
		player = new ServerPlayer(server, level, "Dev", 4);
		player.m_7678_(spawn.m_123341_() + 0.5, y, spawn.m_123343_() + 0.5, level.getSharedSpawnAngle(), 0.0F); // moveTo
		server.m_6846_().load(player); // getPlayerList (what it saved when it left)
		server.m_6846_().add(player); // getPlayerList
		level.m_8834_(player); // addNewPlayer
		NetworkRegistry.clientPlayer = player;
		minecraft.f_91073_ = new ClientLevel(level); // level
		minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player); // player
		minecraft.f_91074_.syncFrom(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** The player leaves: PlayerLoggedOutEvent, then out of the player list and the level. */
	public void logout() {
		if (player == null) {
			return;
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		server.m_6846_().remove(player); // getPlayerList
		level.m_143261_(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER); // removePlayerImmediately
		NetworkRegistry.clientPlayer = null;
		minecraft.m_91152_(null); // setScreen
		minecraft.f_91074_ = null; // player
		minecraft.f_91073_ = null; // level
		player = null;
		// Back at the title screen the client ticks on without a world: its state resets.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		minecraft.hostTick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * The player respawns as Minecraft does: a new ServerPlayer (same name, UUID and respawn
	 * point) at the respawn point replaces the old one, then PlayerRespawnEvent.
	 */
	public void respawn() {
		ServerPlayer old = player;
		BlockPos pos = old.m_8961_() != null ? old.m_8961_() : level.getSharedSpawnPos(); // getRespawnPosition
		float angle = old.m_8961_() != null ? old.m_8962_() : level.getSharedSpawnAngle(); // getRespawnPosition, getRespawnAngle
		level.m_143261_(old, Entity.RemovalReason.DISCARDED); // removePlayerImmediately
		server.m_6846_().remove(old); // getPlayerList
		player = new ServerPlayer(server, level, old.m_6302_(), old.m_8088_()); // getScoreboardName, getPermissionLevel
		player.m_20084_(old.m_20148_()); // setUUID, getUUID
		player.m_9015_(old, false); // restoreFrom (respawn point, Forge's PlayerPersisted data)
		player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, angle, 0.0F); // moveTo
		server.m_6846_().add(player); // getPlayerList
		level.m_8834_(player); // addNewPlayer
		NetworkRegistry.clientPlayer = player;
		minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player); // player, level
		minecraft.f_91074_.syncFrom(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
	}

	public void moveTo(double x, double y, double z) {
		player.m_6021_(x, y, z); // teleportTo
		minecraft.f_91074_.syncFrom(player);
	}

	public void look(float yaw, float pitch) {
		player.m_146922_(yaw); // setYRot
		player.m_146926_(pitch); // setXRot
		minecraft.f_91074_.syncFrom(player);
	}

	/** Breaks a block as the player: BreakEvent (cancelable), then the block is destroyed. */
	public boolean breakBlock(BlockPos pos) {
		BlockState state = level.m_8055_(pos); // getBlockState
		if (state.m_60795_()) { // isAir
			return false;
		}
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player))) {
			return false;
		}
		// Drops here depend only on creative mode. Minecraft also needs the right tool for blocks
		// that require one.
		return level.m_46953_(pos, !player.m_7500_(), player); // destroyBlock, isCreative
	}

	/** Places a block as the player: EntityPlaceEvent, undone when cancelled. */
	public boolean placeBlock(BlockPos pos, BlockState state) {
		BlockState old = level.m_8055_(pos); // getBlockState
		if (!level.m_7731_(pos, state, 3)) { // setBlock
			return false;
		}
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player))) {
			level.m_7731_(pos, old, 3); // setBlock
			return false;
		}
		return true;
	}

	/** Right-clicks a block with the main hand: RightClickBlock (cancelable), then the block's use. */
	public InteractionResult useBlock(BlockPos pos) {
		BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false); // atCenterOf
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos))) {
			return InteractionResult.PASS;
		}
		BlockState state = level.m_8055_(pos); // getBlockState
		// Only the block's use runs. When the block passes, Minecraft goes on to the held item's
		// useOn.
		return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit); // getBlock, use
	}

	/** Attacks an entity: AttackEntityEvent (cancelable), then a player attack with the player's attack damage. */
	public boolean attack(Entity target) {
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) {
			return false;
		}
		float damage = (float) player.m_21133_(Attributes.f_22281_); // getAttributeValue, ATTACK_DAMAGE
		// A flat hit. Minecraft's attack also scales with the cooldown and adds crits,
		// enchantments and sweeping.
		return target.m_6469_(level.m_269111_().m_269075_(player), damage); // hurt, damageSources, playerAttack
	}

	/** Finishes eating (or drinking) the stack: one is used up, then LivingEntityUseItemEvent.Finish. */
	public ItemStack eat(ItemStack stack) {
		ItemStack before = stack.m_41777_(); // copy
		// Only the count goes down. Minecraft's finishUsingItem also feeds the player and applies
		// the item's effects.
		stack.m_41774_(1); // shrink
		LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(player, before, stack);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResultStack();
	}

	/**
	 * Lies down in a bed at pos: SleepingTimeCheckEvent decides (DEFAULT: only at night); when
	 * everyone has slept long enough the server moves the time on (SleepFinishedTimeEvent).
	 */
	public boolean sleep(BlockPos pos) {
		SleepingTimeCheckEvent event = new SleepingTimeCheckEvent(player);
		MinecraftForge.EVENT_BUS.post(event);
		boolean may = event.getResult() == Event.Result.DEFAULT ? !isDay(level.m_46468_()) : event.getResult() == Event.Result.ALLOW; // getDayTime
		if (!may) {
			say(Component.m_237115_("block.minecraft.bed.no_sleep")); // translatable
			return false;
		}
		// No other check is made. Minecraft also refuses when the bed is too far, is obstructed or
		// has monsters nearby.
		player.m_5802_(pos); // startSleeping
		return true;
	}

	/** Vanilla's day: the sky is bright enough (about 23460 to 12542 in the day cycle). */
	static boolean isDay(long dayTime) {
		// Only the day time counts here. In Minecraft a thunderstorm darkens the sky enough to
		// sleep by day.
		long time = Math.floorMod(dayTime, 24000L);
		return time < 12542L || time >= 23460L;
	}

	/** Falls from the given height (LivingFallEvent, then damage). */
	public boolean fall(float distance) {
		return player.m_142535_(distance, 1.0F, level.m_269111_().m_268989_()); // causeFallDamage, damageSources, fall
	}

	/** Takes generic damage (LivingAttackEvent, LivingHurtEvent; LivingDeathEvent when it kills). */
	public boolean hurt(float amount) {
		return player.m_6469_(level.m_269111_().m_269264_(), amount); // hurt, damageSources, generic
	}

	public boolean mount(Entity vehicle) {
		return player.m_20329_(vehicle); // startRiding
	}

	public void dismount() {
		player.m_8127_(); // stopRiding
	}

	// ---- client input ----

	/** Presses a key for one tick ("jump"); "escape" (or "esc") goes to the open screen; "F3" toggles the debug screen. */
	public boolean key(String name) {
		if ((name.equalsIgnoreCase("escape") || name.equalsIgnoreCase("esc")) && minecraft.f_91080_ != null) { // screen
			return minecraft.f_91080_.m_7933_(256, 0, 0); // keyPressed (GLFW_KEY_ESCAPE)
		}
		if (name.equalsIgnoreCase("F3")) {
			minecraft.f_91066_.f_92063_ = !minecraft.f_91066_.f_92063_; // options, renderDebug
			return true;
		}
		KeyMapping key = minecraft.f_91066_.key(name); // options
		if (key == null) {
			return false;
		}
		key.m_7249_(true); // setDown
		tick(1);
		key.m_7249_(false); // setDown
		return true;
	}

	/** Clicks the button with this label on the open screen. */
	public boolean click(String label) {
		return minecraft.f_91080_ != null && minecraft.f_91080_.click(label); // screen
	}

	/** Stops the game: the server begins to stop (ServerStoppingEvent), the player leaves, the server stops (ServerStoppedEvent). */
	public void stop() {
		ServerLifecycleHooks.handleServerStopping(server);
		logout();
		ServerLifecycleHooks.handleServerStopped(server);
		if (current == this) {
			current = null;
		}
	}
}
