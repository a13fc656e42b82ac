package net.mcreator.terminus.client;

import java.util.Random;

/**
 * Glitch text: replaces characters of a string with random symbols.
 */
public final class Glitch {

    private Glitch() {}

    // Replacement characters.
    private static final char[] CHARS = "!@#$%^&*<>?/\\|~▓▒░█▌▐▄▀☒☠¥§∆⌁≡≠◊¤01".toCharArray();
    private static final Random RANDOM = new Random();

    /**
     * Replaces each character except spaces and colons with the given chance.
     */
    public static String text(String base, float chance) {
        StringBuilder sb = new StringBuilder(base.length());
        for (int i = 0; i < base.length(); i++) {
            char c = base.charAt(i);
            // Spaces and colons are kept so the text's layout and labels stay in place. A chance
            // of 0 or less never replaces; 1 or more always does.
            if (c != ' ' && c != ':' && RANDOM.nextFloat() < chance)
                sb.append(CHARS[RANDOM.nextInt(CHARS.length)]);
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
