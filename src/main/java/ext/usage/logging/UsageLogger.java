/*
 * Appends text records to a file in the app's private storage through one process-wide instance.
 * That instance keeps only the application context, so a passed Activity is not retained.
 */
package ext.usage.logging;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The usage log: one line a record, appended to the app's private file usage.log.
 */
public class UsageLogger {
    public static final String FILE_NAME = "usage.log";
    private static UsageLogger instance;
    private final Context context;

    private UsageLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UsageLogger getInstance(Context context) {
        if (instance == null) {
            instance = new UsageLogger(context);
        }
        return instance;
    }

    public void log(String text) {
        // Each call opens, appends and closes the file. Any exception is printed and dropped, so
        // callers never see it.
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_APPEND)) {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
