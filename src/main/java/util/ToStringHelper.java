package util;

/**
 * Finishes the text of a toString: the last value, then the closing suffix.
 */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String appendWithSuffix(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
