package unnamed;

/**
 * Small string helpers: builder capacities, concatenation, keys of stored settings.
 */
public final class StringHelper {
    /** Capacity for a message of otherChars plus the decimal digits of number. */
    public static int capacity(int number, int otherChars) {
        return String.valueOf(number).length() + otherChars;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /** The key under which the setting with this id is stored. */
    public static String settingKey(int id) {
        return Integer.toString(id);
    }
}
