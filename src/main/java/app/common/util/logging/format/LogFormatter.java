package app.common.util.logging.format;

import android.util.Log;

/**
 * Debug logging with the message built from a prefix and a value.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static void appendAndLog(StringBuilder prefix, String value, String tag) {
        Log.d(tag, prefix.append(value).toString());
    }
}
