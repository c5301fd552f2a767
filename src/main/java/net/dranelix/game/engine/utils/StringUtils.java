/*
 * Null-tolerant emptiness checks and a helper that removes repeated characters from a string.
 */
package net.dranelix.game.engine.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        // Null counts as empty, so isValid is false for null.
        return text == null || text.length() == 0;
    }

    public static boolean isValid(String text) {
        return !isEmpty(text);
    }

    /**
     * Drops repeated characters, keeping the first of each: "abca" gives "abc".
     */
    public static String normalize(String text) {
        StringBuilder sb = new StringBuilder();
        // text must not be null. Each step searches the result built so far, so the work grows
        // with input length times result length.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Works on single chars, so the two halves of a surrogate pair are judged separately.
            if (sb.indexOf(String.valueOf(c)) == -1) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
