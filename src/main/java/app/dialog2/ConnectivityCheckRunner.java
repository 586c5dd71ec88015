/*
 * Polls the stored network check result on a Handler, re-running the connectivity check while it
 * reads no_connectivity. ConnectivityScheduler creates it and posts the first run, and each run
 * that still finds no connectivity posts itself again after RETRY_DELAY_MS.
 */
package app.dialog2;

import android.os.Handler;

import app.prefs.SessionPrefs;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.NgnApplication;

import common.util.text.helper.LogFactory;

public final class ConnectivityCheckRunner implements Runnable {

    public final Handler handler;
    /**
     * Counts the checks made by this runner; compared with MAX_RETRIES to stop reposting.
     */
    public int retryCount;

    public ConnectivityCheckRunner(Handler handler) {
        this.handler = handler;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        LogFactory.newBuilder("connectivity check periodic runner called count : ").append(this.retryCount).toString();
        // A stored value other than the three named ones does nothing and ends polling.
        if (SessionPrefs.getCheckNetwork(NgnApplication.f).equals("correct_network") ||
                SessionPrefs.getCheckNetwork(NgnApplication.f).equals("wrong_network")) {
            // a network is available, nothing more to check
        } else if (SessionPrefs.getCheckNetwork(NgnApplication.f).equals("no_connectivity")) {
            Connectivity.checkNetworkStatus(NgnApplication.f);
            this.retryCount++;
            // With MAX_RETRIES 3 the count goes 1, 2, 3 and reposts follow only 1 and 2, so at
            // most three checks run here; polling stops earlier once the state leaves
            // no_connectivity.
            if ((this.retryCount < ConnectivityScheduler.MAX_RETRIES) &&
                    SessionPrefs.getCheckNetwork(NgnApplication.f).equals("no_connectivity")) {
                this.handler.postDelayed(this, ConnectivityScheduler.RETRY_DELAY_MS);
            }
            LogFactory.newBuilder("no connectivity : ").append(this.retryCount).toString();
        }
    }
}
