/*
 * Click handler that opens the ConnectionAlerts logout dialog for the InvalidConnection screen it
 * holds, using the context InvalidConnection.getContext gives for that screen.
 */
package app.home.ui;

import android.view.View;

import app.dialog2.ConnectionAlerts;

import lk.dialog.hometalk.home.InvalidConnection;

public class ConnectionLogoutListener implements View.OnClickListener {
    public final InvalidConnection connection;

    public ConnectionLogoutListener(InvalidConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onClick(View view) {
        ConnectionAlerts.showLogoutDialog(InvalidConnection.getContext(connection), connection);
    }
}
