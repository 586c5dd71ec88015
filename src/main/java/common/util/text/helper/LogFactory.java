/*
 * Static string helpers: builders seeded with a start text, a two-part concatenation, a debug log
 * line under the tag "LogFactory", and format, which joins its arguments' string forms with no
 * separator.
 */
package common.util.text.helper;

import android.util.Log;

/**
 * String helpers for log texts and names.
 */
public final class LogFactory {
    private LogFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void log(String message, String value) {
        Log.d("LogFactory", message + value);
    }

    /**
     * A null part is appended as "null", and no parts at all give the empty string.
     */
    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
