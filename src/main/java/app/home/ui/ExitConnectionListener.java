/*
 * Dialog button handler that calls finish on the InvalidConnection screen it holds, closing it
 * whichever button index the dialog reports.
 */
package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.InvalidConnection;

public class ExitConnectionListener implements DialogInterface.OnClickListener {
    public final InvalidConnection connection;

    public ExitConnectionListener(InvalidConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        connection.finish();
    }
}
