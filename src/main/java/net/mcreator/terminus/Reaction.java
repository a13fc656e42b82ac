/*
 * Fixed lines of commentary, one constant per situation, each holding its display text. The voice
 * key is derived from the constant's name rather than stored, and urgent() marks the noise
 * warnings plus the two fog-lifting lines. byId turns an integer index back into a constant,
 * clamping it into range instead of failing.
 */
package net.mcreator.terminus;

import java.util.Locale;

/**
 * Canned lines said about what just happened, each with a text and a
 * matching voice line key.
 */
public enum Reaction {
    DEEP("The deep layers of Freylands are dangerous. [DATA EXPUNGED] lives down there. Going any lower is not advised."),
    HIGH("You are on the web now. It holds the islands up. It will not hold you if it tears."),
    WATER("Water is one of the few normal things in Freylands. Enjoy it while you are in it."),
    HURT("That hurt. There is nobody out here to patch you up."),
    FALL("The ground drops without warning in Freylands. Watch your step."),
    HIT_ANIMAL("The animals here are calm. They were not always. Leave them alone."),
    KILL_ANIMAL("One less animal in Freylands. Something else counts them too."),
    BUILD("Building helps. Nobody has ever built anything that helped every time."),
    EAT("Food does not grow back quickly here. Keep some for later."),
    QUIET("Sneaking is the right idea. It hears the ones who forget."),
    STILL("You have been standing still for a while. If that is on purpose, fine."),
    WATCHER("You are looking at it. It has been looking at you for much longer."),
    NOISE1("You are making noise. Something out here counts every sound. Keep it down."),
    NOISE2("Noise level rising. It has heard you. Stop moving and stay quiet."),
    NOISE3("Warning. Noise critical. It has your direction. Be quiet. Be quiet."),
    NOISE4("Warning. War. Too loud. Too loud. System cannot. Hide. Hide now."),
    NOISE_LOST("No more warnings. Run. Run. Run."),
    REST("It is tired. The fog is lifting for now. Stay quiet until morning."),
    TAKEN("It got what it came for. The fog is lifting. Wait for morning."),
    LOCALS("There were local residents here. They were [DATA EXPUNGED].");

    /**
     * Set once by the constructor and never changed.
     */
    private final String text;

    Reaction(String text) {
        this.text = text;
    }

    /** The displayed text. */
    public String text() {
        return text;
    }

    /** Voice line key: "react_" plus the lowercase enum name. */
    public String voiceKey() {
        // For example, NOISE_LOST gives "react_noise_lost"; Locale.ROOT keeps the lowercasing the
        // same whatever the default locale is, so renaming a constant also renames its voice key.
        return "react_" + name().toLowerCase(Locale.ROOT);
    }

    /** True for the noise ladder and the fog-lifting reactions. */
    public boolean urgent() {
        // Exactly seven constants are urgent; all others, WATCHER included, fall to the default
        // branch.
        return switch (this) {
            case NOISE1, NOISE2, NOISE3, NOISE4, NOISE_LOST, REST, TAKEN -> true;
            default -> false;
        };
    }

    /**
     * The index is the ordinal, so reordering the constants changes which one an id selects. There
     * are 20 constants: id -3 clamps to 0 and gives DEEP, and id 99 clamps to 19 and gives LOCALS.
     */
    public static Reaction byId(int id) {
        Reaction[] all = values();
        return all[Math.max(0, Math.min(id, all.length - 1))];
    }
}
