/*
 * Runs connectivity checks on a Handler until the SIP service reports registration, keeping its
 * delay in the NativeService's shared retry interval.
 */
package app.dialog;

import android.os.Handler;

import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.NgnApplication;

/**
 * Reposts itself on the handler until the SIP account is registered, backing off between attempts.
 */
public class ConnectivityRetry implements Runnable {
    public final NativeService service;
    public final Handler handler;

    public ConnectivityRetry(NativeService nativeService, Handler handler) {
        this.service = nativeService;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!NativeService.getEngine(this.service).getSipService().isRegistered()) {
            Connectivity.checkVobbConnectivity(NgnApplication.f);
            // Example: starting from 1000 ms, the delay goes 2000, 4000 and so on up to 256000,
            // then min(512000, 300000) caps it at 300000.
            long retryInterval = NativeService.getRetryInterval(this.service);
            // Double the retry interval until it reaches the 5 minute cap
            if (retryInterval < 300000) {
                NativeService.setRetryInterval(this.service, Math.min(NativeService.getRetryInterval(this.service) * 2, 300000));
            } else {
                NativeService.setRetryInterval(this.service, 300000);
            }
            // Reposts this same instance, using the interval that was just stored.
            this.handler.postDelayed(this, NativeService.getRetryInterval(this.service));
            return;
        }
        // Once registered, nothing is reposted, and the interval drops back to 1000 ms for the
        // next loop.
        NativeService.setRetryInterval(this.service, 1000);
    }
}
