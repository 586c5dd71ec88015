/*
 * Broadcast receiver for ActivityHome that handles intents whose action equals
 * NgnRegistrationEventArgs.d and that carry event args. For such an event it starts a Connectivity
 * network status check whenever the activity's SIP service isn't registered. While the service is
 * registered, the event changes nothing.
 */
package app.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.util.text.helper.LogFactory;

import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

public class RegistrationReceiver extends BroadcastReceiver {
    public final ActivityHome activity;

    public RegistrationReceiver(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (NgnRegistrationEventArgs.d.equals(action)) {
            final NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnEventArgs.a);
            if (args == null) {
                return;
            }

            args.f().ordinal();

            // The test reads the service's current state rather than the event payload, so any
            // matching event while the service is unregistered triggers the network check.
            if (!ActivityHome.getSipServiceOf(activity).isRegistered()) {
                LogFactory.builder("Start Invalid Connection : ").append(args.i()).toString();
                LogFactory.builder("Start Invalid Connection : ").append(args.g()).toString();
                Connectivity.checkNetworkStatus(ActivityHome.getContextOf(activity));
            }
        }
    }
}
