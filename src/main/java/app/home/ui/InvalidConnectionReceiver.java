/*
 * Broadcast receiver for the InvalidConnection screen that reacts to intents whose action equals
 * NgnRegistrationEventArgs.d. It reads the event args parcelable and hides the screen's progress
 * view for some event ordinals. Once the screen's session reports registered, it opens Main and
 * finishes the screen.
 */
package app.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.util.text.helper.LogFactory;

import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.home.InvalidConnection;

import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

public class InvalidConnectionReceiver extends BroadcastReceiver {
    public final InvalidConnection connection;

    public InvalidConnectionReceiver(InvalidConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (NgnRegistrationEventArgs.d.equals(action)) {
            final NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnEventArgs.a);
            // Without the args extra nothing happens, and the registration check below is also
            // skipped.
            if (args == null) {
                return;
            }
            // raw ordinals of the registration event type
            final int ordinal = args.f().ordinal();
            if (ordinal == 0 || ordinal == 1 || ordinal == 3) {
                LogFactory.builder("Registration Status: ").append(args.f()).toString();
                connection.progressView.setVisibility(View.GONE);
            }

            // This check runs for every event ordinal, so a registered session moves on to Main
            // even when the progress view was left visible.
            if (InvalidConnection.getSession(connection).isRegistered()) {
                final Intent mIntent = new Intent(InvalidConnection.getContext(connection), Main.class);
                connection.startActivity(mIntent);
                connection.finish();
            }


        }
    }
}
