/*
 * Runs one connectivity check at once and posts a ConnectivityCheckRunner 5000 ms later, which
 * retries up to MAX_RETRIES times.
 */
package app.dialog2;

import android.os.Handler;

import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.NgnApplication;

public class ConnectivityScheduler {

    public static final int RETRY_DELAY_MS = 5000;
    public static final int MAX_RETRIES = 3;

    public static void scheduleConnectivityCheck() {
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one.
        Handler handler = new Handler();
        ConnectivityCheckRunner runner = new ConnectivityCheckRunner(handler);
        Connectivity.checkNetworkStatus(NgnApplication.f);
        handler.postDelayed(runner, RETRY_DELAY_MS);
    }
}
