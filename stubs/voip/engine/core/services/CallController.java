// Stand-in for the native SIP engine's SIP service: registers the account given as
// "password number" with an asynchronous step (no SIP server here), keeps the registration
// state and broadcasts NgnRegistrationEventArgs like the engine does.
package voip.engine.core.services;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.tinyWRAP.SipStack;

import voip.engine.core.sip.SipState;
import voip.sip.engine.events.RegistrationEventType;
import voip.sip.engine.session.CallEngine;

public class CallController {
    /** Time the stand-in registrar takes to answer a REGISTER (ms). */
    public static long registerDelayMs = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile SipState.State registrationState = SipState.State.NONE;
    private SipStack sipStack;
    private int attempt;

    /** Sends a REGISTER for the account "password number"; true when it was sent (false: no account). */
    public boolean register(Context context, String credentials) {
        if (credentials == null) {
            return false;
        }
        final String[] parts = credentials.trim().split(" ");
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            // no account to register: nothing is sent
            return false;
        }
        if (registrationState == SipState.State.CONNECTING) {
            return true;
        }
        final Context ctx = context != null ? context.getApplicationContext() : NgnApplication.f;
        final int current = ++attempt;
        registrationState = SipState.State.CONNECTING;
        broadcast(RegistrationEventType.REGISTRATION_INPROGRESS, (short) 100, "Trying");
        handler.postDelayed(() -> {
            if (current != attempt || registrationState != SipState.State.CONNECTING) {
                return;
            }
            if (!isNetworkUp(ctx)) {
                registrationState = SipState.State.TERMINATED;
                broadcast(RegistrationEventType.REGISTRATION_NOK, (short) 408, "Request Timeout");
            } else {
                sipStack = new SipStack(parts[1]);
                registrationState = SipState.State.CONNECTED;
                broadcast(RegistrationEventType.REGISTRATION_OK, (short) 200, "OK");
            }
        }, registerDelayMs);
        return true;
    }

    /** Ends the registration; true when there was one to end. */
    public boolean unregister() {
        if (registrationState == SipState.State.NONE || registrationState == SipState.State.TERMINATED
                || registrationState == SipState.State.TERMINATING) {
            return false;
        }
        attempt++;
        registrationState = SipState.State.TERMINATING;
        broadcast(RegistrationEventType.UNREGISTRATION_INPROGRESS, (short) 100, "Trying");
        handler.postDelayed(() -> {
            if (registrationState == SipState.State.TERMINATING) {
                sipStack = null;
                registrationState = SipState.State.TERMINATED;
                broadcast(RegistrationEventType.UNREGISTRATION_OK, (short) 200, "OK");
            }
        }, registerDelayMs);
        return true;
    }

    public boolean isRegistered() {
        return registrationState == SipState.State.CONNECTED;
    }

    public SipState.State getRegistrationState() {
        return registrationState;
    }

    /** The stack of the registered account, null when not registered. */
    public SipStack getSipStack() {
        return isRegistered() ? sipStack : null;
    }

    /** True while a call session is active. */
    public boolean isActive() {
        for (CallEngine session : CallEngine.getSessions()) {
            if (session.isActive()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNetworkUp(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void broadcast(RegistrationEventType type, short code, String phrase) {
        Context app = NgnApplication.f;
        if (app == null) {
            return;
        }
        Intent intent = new Intent(NgnRegistrationEventArgs.d);
        intent.setPackage(app.getPackageName());
        intent.putExtra(NgnEventArgs.a, new NgnRegistrationEventArgs(type, code, phrase));
        app.sendBroadcast(intent);
    }
}
