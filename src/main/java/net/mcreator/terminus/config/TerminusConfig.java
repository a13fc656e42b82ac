/*
 * Declares the mod's settings as a Forge config spec. A static initializer walks one shared
 * builder through named sections, opening each with push and closing it with pop, and stores a
 * typed handle for every key before it builds SPEC from them. Each handle reads the current value
 * through get(), so callers keep the handle rather than a copied number. Times are stored in
 * seconds, or in minutes for the head lifetime, and the two ticks overloads turn them into game
 * ticks at 20 per second, while noiseStages returns the four noise thresholds together.
 */
package net.mcreator.terminus.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All tunable mod parameters.
 *
 * Most values are stored as SECONDS / player counts instead of ticks — friendlier
 * config file. Convert at use site via {@link #ticks(double)}.
 */
public final class TerminusConfig {

    /**
     * Must be declared above the static block: Java runs static initializers in source order, so
     * if this line were moved below the block, BUILDER would still be null when the block calls
     * comment and push. Because it is private, only this class's static block adds keys to it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING;

    public static final ForgeConfigSpec.BooleanValue CAVE_HEAD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CAVE_HEAD_FREYLANDS_ONLY;
    public static final ForgeConfigSpec.IntValue CAVE_HEAD_ATTEMPT_SECONDS;
    public static final ForgeConfigSpec.IntValue CAVE_HEAD_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue CAVE_HEAD_PRESSED_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CAVE_HEAD_CROWD_RADIUS;
    public static final ForgeConfigSpec.DoubleValue CAVE_HEAD_MIN_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue CAVE_HEAD_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue CAVE_HEAD_MAX_Y;
    public static final ForgeConfigSpec.DoubleValue CAVE_HEAD_STARE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CAVE_HEAD_LUNGE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CAVE_ARM_ON_VANISH_CHANCE;
    public static final ForgeConfigSpec.IntValue CAVE_HEAD_LIFETIME_MINUTES;

    public static final ForgeConfigSpec.BooleanValue GLIMPSE_ENABLED;
    public static final ForgeConfigSpec.IntValue GLIMPSE_ATTEMPT_SECONDS;
    public static final ForgeConfigSpec.IntValue GLIMPSE_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue GLIMPSE_CROWD_RADIUS;

    public static final ForgeConfigSpec.BooleanValue FOG_ARMS_ENABLED;
    public static final ForgeConfigSpec.IntValue FOG_ARMS_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue FOG_ARMS_GAP_MAX_SECONDS;
    public static final ForgeConfigSpec.IntValue FOG_ARMS_MAX_AT_ONCE;
    public static final ForgeConfigSpec.IntValue FOG_ARMS_ALARM_SECONDS;
    public static final ForgeConfigSpec.DoubleValue FOG_ARMS_NEAR;
    public static final ForgeConfigSpec.DoubleValue FOG_ARMS_FAR;

    public static final ForgeConfigSpec.DoubleValue FOG_RISING_SECONDS;
    public static final ForgeConfigSpec.IntValue FOG_FADING_SECONDS;

    public static final ForgeConfigSpec.BooleanValue NOISE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue NOISE_FULL;
    public static final ForgeConfigSpec.DoubleValue NOISE_COOL_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue NOISE_COOL_CROUCH_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_DOOR;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_BREAK;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_PLACE;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_HIT;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_LAND;
    public static final ForgeConfigSpec.DoubleValue NOISE_COST_SPRINT_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue NOISE_STAGE_1;
    public static final ForgeConfigSpec.DoubleValue NOISE_STAGE_2;
    public static final ForgeConfigSpec.DoubleValue NOISE_STAGE_3;
    public static final ForgeConfigSpec.DoubleValue NOISE_STAGE_4;

    public static final ForgeConfigSpec.BooleanValue GIANT_STEPS_ENABLED;
    public static final ForgeConfigSpec.IntValue GIANT_STEPS_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue GIANT_STEPS_GAP_MAX_SECONDS;

    public static final ForgeConfigSpec.BooleanValue CAVE_MAW_ENABLED;
    public static final ForgeConfigSpec.IntValue CAVE_MAW_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue CAVE_MAW_GAP_MAX_SECONDS;

    public static final ForgeConfigSpec.BooleanValue CAVE_SPEW_ENABLED;
    public static final ForgeConfigSpec.IntValue CAVE_SPEW_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue CAVE_SPEW_GAP_MAX_SECONDS;

    public static final ForgeConfigSpec.BooleanValue DAY_EYES_ENABLED;
    public static final ForgeConfigSpec.IntValue DAY_EYES_WALKERS;
    public static final ForgeConfigSpec.IntValue DAY_EYES_FLIERS;

    public static final ForgeConfigSpec.BooleanValue DAY_HAUNT_ENABLED;
    public static final ForgeConfigSpec.IntValue DAY_HAUNT_FIGURE_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_HAUNT_FIGURE_GAP_MAX_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_HAUNT_DOOR_GAP_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_HAUNT_DOOR_GAP_MAX_SECONDS;

    public static final ForgeConfigSpec.BooleanValue BROKEN_CREATURES_ENABLED;
    public static final ForgeConfigSpec.IntValue BROKEN_CREATURES_RENDER_CHANCE;
    public static final ForgeConfigSpec.IntValue BROKEN_CREATURES_GLITCH_CHANCE;

    /**
     * Assigned last in the static block, after every define, so the built spec covers all the keys
     * above; a define placed after the build call would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Every section follows the same pattern: comment() attaches text to the next push or
        // define, push opens a named group, and pop closes it. Each section reuses short keys such
        // as "enabled", which is only possible because each sits under its own pushed path.
        // Dropping a pop would nest the next section inside this one and change its key paths, so
        // glimpse.enabled would become something like cave_head.glimpse.enabled.
        BUILDER.comment("Terminus mod settings").push("general");
        DEBUG_LOGGING = BUILDER.comment("Extra spawn/event lines in the server log.")
                .define("debugLogging", false);
        BUILDER.pop();

        BUILDER.comment("Cave heads in Overworld caves and Freylands.").push("cave_head");
        CAVE_HEAD_ENABLED = BUILDER.comment("Natural cave-head spawning.")
                .define("enabled", true);
        CAVE_HEAD_FREYLANDS_ONLY = BUILDER
                .comment("If true, heads only spawn in Freylands. If false — any Overworld cave.")
                .define("requireFreylands", false);
        // Stored in seconds, so a caller converts it: the default 3 gives ticks(3) = 60 ticks
        // between attempts, and the lower bound of 1 keeps it at least 20 ticks.
        CAVE_HEAD_ATTEMPT_SECONDS = BUILDER
                .comment("How often the server looks for a head spawn spot near each player.")
                .defineInRange("attemptIntervalSeconds", 3, 1, 60);
        // With N = 12 an attempt succeeds about 1 time in 12, roughly 8.3%. The lower bound of 1
        // keeps N from being zero, and N = 1 means a spawn on every attempt.
        CAVE_HEAD_SPAWN_CHANCE = BUILDER.comment("Spawn chance per attempt: 1 in N. Higher = rarer.")
                .defineInRange("spawnChance", 12, 1, 200);
        // The default 5 is more than twice as likely per attempt as the normal 12.
        CAVE_HEAD_PRESSED_SPAWN_CHANCE = BUILDER.comment("Spawn chance when the day-debt is open: 1 in N.")
                .defineInRange("pressedSpawnChance", 5, 1, 200);
        CAVE_HEAD_CROWD_RADIUS = BUILDER.comment("No spawn if another head is within this radius.")
                .defineInRange("crowdRadius", 72.0, 16.0, 256.0);
        // The two distances are range-checked independently and their ranges overlap between 8 and
        // 64. Nothing here keeps minDistance below maxDistance; only the defaults, 14 and 34, are
        // in that order.
        CAVE_HEAD_MIN_DISTANCE = BUILDER.defineInRange("minDistance", 14.0, 4.0, 64.0);
        CAVE_HEAD_MAX_DISTANCE = BUILDER.defineInRange("maxDistance", 34.0, 8.0, 96.0);
        CAVE_HEAD_MAX_Y = BUILDER.comment("Status hint for /cavehead; not a hard spawn limit.")
                .defineInRange("statusMaxY", 85, 32, 320);
        // A double in seconds, so it goes through ticks(double): 3.5 × 20 = 70 ticks, and the
        // minimum 0.5 gives 10.
        CAVE_HEAD_STARE_SECONDS = BUILDER.comment("Continuous stare before the head vanishes.")
                .defineInRange("stareSeconds", 3.5, 0.5, 30.0);
        // A probability in 0..1, unlike the 1-in-N spawn chances above; 0.28 is a 28% chance.
        CAVE_HEAD_LUNGE_CHANCE = BUILDER.comment("Chance to lunge at the player instead of vanishing quietly.")
                .defineInRange("lungeChance", 0.28, 0.0, 1.0);
        CAVE_ARM_ON_VANISH_CHANCE = BUILDER
                .comment("Chance a cave arm emerges when a head vanishes after being noticed.")
                .defineInRange("caveArmOnVanishChance", 0.45, 0.0, 1.0);
        // Whole minutes, which neither ticks overload accepts directly. Multiply by 60 first, so
        // the default 3 becomes ticks(180) = 3600 ticks.
        CAVE_HEAD_LIFETIME_MINUTES = BUILDER.comment("Despawn if never noticed.")
                .defineInRange("lifetimeMinutes", 3, 1, 30);
        BUILDER.pop();

        BUILDER.comment("Peripheral glimpse heads at screen edge (Freylands, night, underground).").push("glimpse");
        GLIMPSE_ENABLED = BUILDER.define("enabled", true);
        // The default 15 seconds is 300 ticks; the minimum of 3 seconds is 60 ticks.
        GLIMPSE_ATTEMPT_SECONDS = BUILDER.defineInRange("attemptIntervalSeconds", 15, 3, 120);
        GLIMPSE_SPAWN_CHANCE = BUILDER.comment("Spawn chance per attempt: 1 in N. Higher = rarer.")
                .defineInRange("spawnChance", 14, 1, 200);
        GLIMPSE_CROWD_RADIUS = BUILDER.defineInRange("crowdRadius", 90.0, 16.0, 256.0);
        BUILDER.pop();

        BUILDER.comment("Fog arms during thick fog at night in Freylands.").push("fog_arms");
        FOG_ARMS_ENABLED = BUILDER.define("enabled", true);
        // The minimum and maximum gaps share the 10..3600 range and are not compared with each
        // other. Their defaults, 150 and 300 seconds, come to 3000 and 6000 ticks.
        FOG_ARMS_GAP_MIN_SECONDS = BUILDER.comment("Minimum wait between fog-arm events during thick fog.")
                .defineInRange("gapMinSeconds", 150, 10, 3600);
        FOG_ARMS_GAP_MAX_SECONDS = BUILDER.defineInRange("gapMaxSeconds", 300, 10, 3600);
        // The lower bound of 1 means this setting cannot be zero; turning the feature off goes
        // through "enabled" instead.
        FOG_ARMS_MAX_AT_ONCE = BUILDER.defineInRange("maxAtOnce", 1, 1, 8);
        FOG_ARMS_ALARM_SECONDS = BUILDER.comment("How long the fog stays red after an arm appears.")
                .defineInRange("alarmSeconds", 7, 1, 60);
        // The ranges for near and far overlap between 4 and 64 and are checked separately, so only
        // the defaults, 16 and 22, keep near below far.
        FOG_ARMS_NEAR = BUILDER.defineInRange("spawnNear", 16.0, 4.0, 64.0);
        FOG_ARMS_FAR = BUILDER.defineInRange("spawnFar", 22.0, 4.0, 96.0);
        BUILDER.pop();

        BUILDER.comment("Fog storm cycle in Freylands.").push("fog_storm");
        // A fractional default, so it uses ticks(double): 44.81 × 20 = 896.2, which rounds to 896
        // ticks. fadingSeconds is a whole number, so the default 20 gives 400 ticks.
        FOG_RISING_SECONDS = BUILDER.defineInRange("risingSeconds", 44.81, 5.0, 600.0);
        FOG_FADING_SECONDS = BUILDER.defineInRange("fadingSeconds", 20, 5, 300);
        BUILDER.pop();

        BUILDER.comment("Noise meter and IT summon rite.").push("noise");
        NOISE_ENABLED = BUILDER.define("enabled", true);
        // The costs and cooling rates are plain amounts on the same meter. The stage thresholds
        // further down are limited to 0..1, while this full amount can range from 10 to 1000.
        NOISE_FULL = BUILDER.defineInRange("fullAmount", 100.0, 10.0, 1000.0);
        NOISE_COOL_PER_SECOND = BUILDER.defineInRange("coolPerSecond", 2.0, 0.0, 50.0);
        NOISE_COOL_CROUCH_PER_SECOND = BUILDER.defineInRange("coolCrouchPerSecond", 6.0, 0.0, 50.0);
        NOISE_COST_DOOR = BUILDER.defineInRange("costDoor", 7.0, 0.0, 100.0);
        NOISE_COST_BREAK = BUILDER.defineInRange("costBreak", 1.2, 0.0, 100.0);
        NOISE_COST_PLACE = BUILDER.defineInRange("costPlace", 0.6, 0.0, 100.0);
        NOISE_COST_HIT = BUILDER.defineInRange("costHit", 3.0, 0.0, 100.0);
        NOISE_COST_LAND = BUILDER.defineInRange("costLand", 2.0, 0.0, 100.0);
        NOISE_COST_SPRINT_PER_SECOND = BUILDER.defineInRange("costSprintPerSecond", 3.0, 0.0, 100.0);
        // Each stage is range-checked on its own, so the ascending order 0.2, 0.4, 0.6, 0.8 comes
        // only from the defaults. noiseStages returns them in key order and does not sort them.
        NOISE_STAGE_1 = BUILDER.defineInRange("stage1", 0.2, 0.0, 1.0);
        NOISE_STAGE_2 = BUILDER.defineInRange("stage2", 0.4, 0.0, 1.0);
        NOISE_STAGE_3 = BUILDER.defineInRange("stage3", 0.6, 0.0, 1.0);
        NOISE_STAGE_4 = BUILDER.defineInRange("stage4", 0.8, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.comment("Giant footsteps in fog (Freylands).").push("giant_steps");
        GIANT_STEPS_ENABLED = BUILDER.define("enabled", true);
        // The defaults of 22 and 55 seconds come to 440 and 1100 ticks.
        GIANT_STEPS_GAP_MIN_SECONDS = BUILDER.defineInRange("gapMinSeconds", 22, 5, 600);
        GIANT_STEPS_GAP_MAX_SECONDS = BUILDER.defineInRange("gapMaxSeconds", 55, 5, 600);
        BUILDER.pop();

        BUILDER.comment("Night roar and bone spew from underground (Freylands).").push("cave_maw");
        CAVE_MAW_ENABLED = BUILDER.define("enabled", true);
        CAVE_MAW_GAP_MIN_SECONDS = BUILDER.defineInRange("gapMinSeconds", 70, 10, 3600);
        CAVE_MAW_GAP_MAX_SECONDS = BUILDER.defineInRange("gapMaxSeconds", 160, 10, 3600);
        BUILDER.pop();

        BUILDER.comment("Daytime skull spew from caves (Freylands).").push("cave_spew");
        CAVE_SPEW_ENABLED = BUILDER.define("enabled", true);
        CAVE_SPEW_GAP_MIN_SECONDS = BUILDER.defineInRange("gapMinSeconds", 90, 10, 3600);
        CAVE_SPEW_GAP_MAX_SECONDS = BUILDER.defineInRange("gapMaxSeconds", 200, 10, 3600);
        BUILDER.pop();

        BUILDER.comment("Daytime Freylands population.").push("day_eyes");
        DAY_EYES_ENABLED = BUILDER.define("enabled", true);
        // These are entity counts per player, not times, so they take no ticks conversion. Zero is
        // allowed for both walkers and fliers.
        DAY_EYES_WALKERS = BUILDER.comment("Ground eye entities kept around each player.")
                .defineInRange("walkers", 6, 0, 32);
        DAY_EYES_FLIERS = BUILDER.comment("Flying eye entities kept around each player.")
                .defineInRange("fliers", 7, 0, 32);
        BUILDER.pop();

        BUILDER.comment("Daytime pale figure and liminal door (Freylands).").push("day_haunt");
        DAY_HAUNT_ENABLED = BUILDER.define("enabled", true);
        // The widest time range in the file, 30..7200 seconds. Even 7200 × 20 = 144000 ticks stays
        // well inside int for ticks(int).
        DAY_HAUNT_FIGURE_GAP_MIN_SECONDS = BUILDER.defineInRange("figureGapMinSeconds", 480, 30, 7200);
        DAY_HAUNT_FIGURE_GAP_MAX_SECONDS = BUILDER.defineInRange("figureGapMaxSeconds", 960, 30, 7200);
        DAY_HAUNT_DOOR_GAP_MIN_SECONDS = BUILDER.defineInRange("doorGapMinSeconds", 180, 30, 7200);
        DAY_HAUNT_DOOR_GAP_MAX_SECONDS = BUILDER.defineInRange("doorGapMaxSeconds", 360, 30, 7200);
        BUILDER.pop();

        BUILDER.comment("Broken animals in Freylands.").push("broken_creatures");
        BROKEN_CREATURES_ENABLED = BUILDER.define("enabled", true);
        // Like the spawn chances, N = 1 means every time, and the bound of 1 keeps N from being
        // zero.
        BROKEN_CREATURES_RENDER_CHANCE = BUILDER
                .comment("How often animals look broken: 1 in N.")
                .defineInRange("renderChance", 3, 1, 20);
        BROKEN_CREATURES_GLITCH_CHANCE = BUILDER
                .comment("Hit reaction chance: 1 in N.")
                .defineInRange("hitGlitchChance", 16, 1, 100);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * A private constructor, since the class holds only static handles and helpers.
     */
    private TerminusConfig() {
    }

    /** Seconds → ticks, at least 1. */
    public static int ticks(double seconds) {
        // Math.round returns a long, which is cast to int. max(1, …) turns zero, negatives and
        // tiny values into 1 tick. For example, 0.01 seconds gives 0.2, which rounds to 0 and
        // becomes 1, while 0.03 gives 0.6, which rounds to 1.
        return Math.max(1, (int) Math.round(seconds * 20.0));
    }

    /** Whole seconds → ticks, at least 1. */
    public static int ticks(int seconds) {
        // Exact int arithmetic with no rounding, and every range-checked value in this class stays
        // far below overflow. A value of 0 or a negative gives 1 tick, the same floor as the
        // double overload.
        return Math.max(1, seconds * 20);
    }

    /** The four noise-stage thresholds, in order. */
    public static double[] noiseStages() {
        // Builds a new array on each call from the values current at that moment. A caller may
        // change the array without touching the config, but has to call again to see values that
        // have since changed.
        return new double[]{
                NOISE_STAGE_1.get(),
                NOISE_STAGE_2.get(),
                NOISE_STAGE_3.get(),
                NOISE_STAGE_4.get()};
    }
}
