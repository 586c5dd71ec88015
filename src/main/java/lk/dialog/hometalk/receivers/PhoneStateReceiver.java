/*
 * Turns the system phone-state broadcast into the app's own "lk.dialog.CALL_STATE_CHANGED"
 * broadcast, with the state under "STATE". It also records in session prefs whether a GSM call is
 * in progress: ringing or off-hook sets the flag and idle clears it.
 */
package lk.dialog.hometalk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.prefs.SessionPrefs;

public class PhoneStateReceiver extends BroadcastReceiver  {


    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Intent stateIntent = new Intent();
        stateIntent.setAction("lk.dialog.CALL_STATE_CHANGED");
        stateIntent.putExtra("STATE",state);
        // The relay is sent before the null check, so listeners also get a broadcast whose state
        // is null.
        context.sendBroadcast(stateIntent);

        // A null state, or any state other than the three checked, leaves the stored flag
        // unchanged.
        if (state != null) {
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // call started.
                SessionPrefs.setIsInAGsmCall(context,true);
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // call ended.
                SessionPrefs.setIsInAGsmCall(context,false);
            }
        }
    }

}
