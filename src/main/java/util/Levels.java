package util;

/**
 * Signal levels 1 to 4, compared by ordinal.
 */
public final class Levels {
    public static int ordinalOf(int level) {
        return level - 1;
    }
}
