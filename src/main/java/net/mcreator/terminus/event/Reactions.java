package net.mcreator.terminus.event;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.terminus.Reaction;
import net.mcreator.terminus.network.ReactionPacket;
import net.mcreator.terminus.network.WelcomePacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Voice lines reacting to what players do inside the Far Lands.
 *
 * Each line is heard once per player; passive lines also wait COOLDOWN
 * ticks after the previous line. Everything but the welcome flag resets
 * when the server stops. The watch stays silent during the Rite, the
 * beast and FogStorm phase 1.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Reactions {

    /** Ticks between positional checks. */
    private static final int WATCH_PERIOD = 20;

    /** Ticks a passive line waits after the previous line. */
    private static final int COOLDOWN = 30 * 50;

    private static final int DEEP_Y = 30;      // below this Y the DEEP line plays
    private static final int HIGH_Y = 132;     // above this Y the HIGH line plays
    private static final float HURT_ENOUGH = 4.0f; // two hearts: a slip, not worth a word
    /** Ticks of crouching before QUIET speaks. */
    private static final int QUIET_TICKS = 12 * 20;
    /** Ticks of standing within STILL_STEP blocks before STILL speaks. */
    private static final int STILL_TICKS = 45 * 20;
    /** Movement beyond this much in a second is moving. */
    private static final double STILL_STEP = 1.5;

    /** Per player: the lines already heard. */
    private static final Map<UUID, Set<Reaction>> HEARD = new HashMap<>();
    /** Per player: the server's tick count at the last line sent. */
    private static final Map<UUID, Integer> MUTED = new HashMap<>();

    /** Per player: consecutive ticks crouching. */
    private static final Map<UUID, Integer> CROUCHED = new HashMap<>();
    /** Per player: consecutive ticks standing still (within STILL_STEP blocks). */
    private static final Map<UUID, Integer> STOOD = new HashMap<>();
    /** Per player: where they were at the last watch. */
    private static final Map<UUID, Vec3> WAS_AT = new HashMap<>();

    /** Persisted flag: the welcome was already shown. */
    private static final String GREETED = "terminus:greeted";

    private Reactions() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The counters below grow by WATCH_PERIOD per watch, so they count ticks. QUIET_TICKS 240
        // is reached after 12 watches.
        if (event.getServer().m_129921_() % WATCH_PERIOD != 0) return;

        for (ServerLevel level : event.getServer().m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) watch(player);
        }
    }

    /** The positional reactions, live-checked every WATCH_PERIOD ticks. */
    private static void watch(ServerPlayer player) {
        // Outside the range the counters are neither advanced nor reset. They resume where they
        // stopped.
        if (!inRange(player)) return;

        // The welcome runs first and sets MUTED, so no passive line can play in the same watch.
        greetOnce(player);
        UUID id = player.m_20148_();

        if (player.m_20186_() < DEEP_Y) say(player, Reaction.DEEP);
        if (player.m_20186_() > HIGH_Y) say(player, Reaction.HIGH);
        if (player.m_20069_()) say(player, Reaction.WATER);

        boolean crouching = player.m_6047_();
        // A single watch spent standing up restarts the crouch count.
        int quiet = crouching ? CROUCHED.getOrDefault(id, 0) + WATCH_PERIOD : 0;
        CROUCHED.put(id, quiet);
        if (quiet >= QUIET_TICKS) say(player, Reaction.QUIET);

        Vec3 previous = WAS_AT.put(id, player.m_20182_());
        // This is distance moved over one watch (20 ticks). The first watch after nothing was
        // recorded counts as moving.
        boolean moved = previous == null || previous.m_82554_(player.m_20182_()) > STILL_STEP;
        int still = moved ? 0 : STOOD.getOrDefault(id, 0) + WATCH_PERIOD;
        STOOD.put(id, still);
        if (still >= STILL_TICKS) say(player, Reaction.STILL);
    }

    /** An animal struck. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (event.getTarget() instanceof Animal) {
            say(player, Reaction.HIT_ANIMAL);
        }
    }

    /** An animal killed by a player. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Animal)) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        say(player, Reaction.KILL_ANIMAL);
    }

    /** Their own impact: any fall damage or a real blow draws the eye. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Fall damage returns early, so a hard fall gives FALL and never HURT.
        if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
            say(player, Reaction.FALL);
            return;
        }
        if (event.getAmount() >= HURT_ENOUGH) say(player, Reaction.HURT);
    }

    /** The first block placed here — they are building. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) say(player, Reaction.BUILD);
    }

    /** The first thing eaten here. */
    @SubscribeEvent
    public static void onEat(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getItem().m_41614_()) say(player, Reaction.EAT);
    }

    // ==================== the voice ====================

    /** Sends a line once per player inside the Far Lands, without the
     *  passive cooldown check. */
    public static void once(ServerPlayer player, Reaction reaction) {
        // Unlike say, this ignores the Rite, the beast and FogStorm phase. It still restarts the
        // passive cooldown.
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return;
        UUID id = player.m_20148_();
        int now = player.f_8924_.m_129921_();
        Set<Reaction> heard = HEARD.computeIfAbsent(id, k -> EnumSet.noneOf(Reaction.class));
        if (heard.contains(reaction)) return;   // this exact line was already answered
        heard.add(reaction);
        MUTED.put(id, now);
        ReactionPacket.sendTo(player, reaction);
    }

    // ==================== internals ====================

    /** The rarity gate + delivery for passive lines. */
    private static void say(ServerPlayer player, Reaction reaction) {
        if (!inRange(player)) return;

        UUID id = player.m_20148_();
        Set<Reaction> heard = HEARD.computeIfAbsent(id, k -> EnumSet.noneOf(Reaction.class));
        if (heard.contains(reaction)) return;   // this exact line was already answered

        int now = player.f_8924_.m_129921_();
        // MIN_VALUE / 2 keeps now - mutedAt from overflowing. With MIN_VALUE the difference would
        // wrap negative and block forever.
        int mutedAt = MUTED.getOrDefault(id, Integer.MIN_VALUE / 2);
        // COOLDOWN is 1500 ticks, about 75 seconds at 20 ticks per second.
        if (now - mutedAt < COOLDOWN) return;

        // The line is marked heard only once it actually passes the cooldown. A blocked line can
        // still play later.
        heard.add(reaction);
        MUTED.put(id, now);
        ReactionPacket.sendTo(player, reaction);
    }

    /**
     * Sends the welcome once per player; the flag lives in the persisted
     * player data, so it survives death and reconnects.
     */
    private static void greetOnce(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        if (persisted.m_128471_(GREETED)) return;
        persisted.m_128379_(GREETED, true);
        // The compound is written back so the flag is stored even when it was newly created.
        data.m_128365_("PlayerPersisted", persisted);
        MUTED.put(player.m_20148_(), player.f_8924_.m_129921_()); // the next phrase rests behind the welcome
        WelcomePacket.sendTo(player);
    }

    /** Only inside the Far Lands, and not during the Rite, the beast or FogStorm phase 1. */
    private static boolean inRange(ServerPlayer player) {
        if (!TerminusGen.isFarLands(player.m_20185_(), player.m_20189_())) return false;
        return !FogStorm.isRite() && !FogStorm.isBeast()
                && FogStorm.phase() != FogStorm.PHASE_RISING;
    }

    /** Forget everything when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Lines can be heard again after a restart. The welcome flag lives in player data and is
        // not touched.
        HEARD.clear();
        MUTED.clear();
        CROUCHED.clear();
        STOOD.clear();
        WAS_AT.clear();
    }
}
