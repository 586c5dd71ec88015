/*
 * Process-wide client holder reached through the static instance. init starts attribution once,
 * under the object's lock. stop ends the engine directly. disconnect asks the session manager to
 * stop sessions and hands engine::stop to the completion listener of a task. That task completes
 * when a registration broadcast reports the unregistration result, or at once when stopSessions
 * returns false.
 */
package lk.dialog.hometalk.fenvavia.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

import app.dialog.AppContext;
import app.dialog.AttributionListener;
import app.dialog.TaskCompleteListener;
import lk.dialog.hometalk.R;
import voip.sip.engine.events.RegistrationEventType;

/**
 * The app's client session: install attribution (AppsFlyer) and the engine's connection, which
 * stop() ends at once and disconnect() ends after unregistering the SIP account.
 */
public class WifiClient {
    public static final String TAG = WifiClient.class.getCanonicalName();
    public static WifiClient instance = new WifiClient();

    private boolean attributionStarted;

    /** Starts install attribution once per process. */
    public synchronized void init(Application application) {
        if (attributionStarted) {
            return;
        }
        // The flag is set before the library calls, so a failing init is not retried by a later
        // call.
        attributionStarted = true;
        String devKey = application.getString(R.string.appsflyer_dev_key);
        AppsFlyerLib.getInstance().init(devKey, new AttributionListener(this), application);
        if (!devKey.isEmpty()) {
            AppsFlyerLib.getInstance().startTracking(application, devKey);
        }
    }

    /** Stops the engine (unregisters and ends calls). */
    public void stop() {
        AppContext.getInstance().stop();
    }

    /** Unregisters the SIP account; the engine stops once the unregistration is done. */
    public void disconnect() {
        final AppContext engine = AppContext.getInstance();
        // The receiver is registered on the engine's application context, so it does not depend on
        // any Activity.
        final Context application = NgnApplication.f;
        final TaskCompletionSource<Void> unregistered = new TaskCompletionSource<>();
        // The listener is attached before any outcome is set. The task calls it on success and on
        // failure alike.
        unregistered.getTask().addOnCompleteListener(new TaskCompleteListener(this, engine::stop));
        // When stopSessions returns false, the task completes at once and no receiver is
        // registered.
        if (!engine.getSessionManager().stopSessions()) {
            unregistered.trySetResult(null);
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnEventArgs.a);
                if (args != null && (args.f() == RegistrationEventType.UNREGISTRATION_OK || args.f() == RegistrationEventType.UNREGISTRATION_NOK)) {
                    // The receiver removes itself on the first unregistration result, so only one
                    // outcome is recorded. Other registration events pass through untouched.
                    application.unregisterReceiver(this);
                    if (args.f() == RegistrationEventType.UNREGISTRATION_OK) {
                        unregistered.trySetResult(null);
                    } else {
                        // A failed unregistration completes the task with an exception built from
                        // args.g().
                        unregistered.trySetException(new IllegalStateException(args.g()));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(NgnRegistrationEventArgs.d);
        // API 33 and later require the exported flag for runtime receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }
}
