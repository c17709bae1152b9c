package util;

/**
 * Argument checks.
 */
public class Arguments {

    /** Returns value, or throws IllegalArgumentException naming it when it is null or empty. */
    public static String requireValue(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " may not be null or empty");
        }
        return value;
    }
}
