package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.InvalidConnection;

/**
 * Dialog button that passes its stored update URL to InvalidConnection.openUrl. The URL is fixed
 * when the listener is built.
 */
public class UpdateUrlListener implements DialogInterface.OnClickListener {
    public final InvalidConnection connection;
    public final String url;

    public UpdateUrlListener(InvalidConnection connection, String url) {
        this.connection = connection;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InvalidConnection.openUrl(connection, url);
    }
}
