package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.InvalidConnection;

/**
 * Dialog button that passes its stored message to InvalidConnection.openUrl. The message is fixed
 * when the listener is built.
 */
public class ReportConnectionListener implements DialogInterface.OnClickListener {
    public final InvalidConnection connection;
    public final String message;

    public ReportConnectionListener(InvalidConnection connection, String message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InvalidConnection.openUrl(connection, message);
    }
}
