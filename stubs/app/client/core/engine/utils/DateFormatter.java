// Stand-in for the native SIP engine's date display helper.
package app.client.core.engine.utils;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }
}
