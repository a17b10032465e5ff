package app.common.shared.misc.helpers;

/**
 * String building shared by the list adapters.
 */
public final class ClickSourceParamsBuilder {
    private ClickSourceParamsBuilder() {
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A builder holding first followed by second. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
