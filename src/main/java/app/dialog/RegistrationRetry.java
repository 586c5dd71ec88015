package app.dialog;

import android.os.Handler;

import app.crypto.KeyStoreDecryptor;

import lk.dialog.hometalk.fenvavia.main.NativeService;

import org.fenvavia.ngn.NgnApplication;

/**
 * Retries until the SIP account is registered or register(...) succeeds, reposting itself with a
 * growing delay.
 */
public class RegistrationRetry implements Runnable {
    public final NativeService service;
    public final Handler handler;

    public RegistrationRetry(NativeService nativeService, Handler handler) {
        this.service = nativeService;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!NativeService.getEngine(this.service).getSipService().isRegistered()) {
            // The decrypted data is fetched fresh on every attempt rather than held between
            // retries.
            if (!NativeService.getEngine(this.service).getSipService().register(NgnApplication.f, KeyStoreDecryptor.getInstance(NativeService.getContext(this.service)).decryptData2())) {
                long retryInterval = NativeService.getRetryInterval(this.service);
                // Double the retry interval until it reaches the 5 minute cap
                if (retryInterval < 300000) {
                    NativeService.setRetryInterval(this.service, Math.min(NativeService.getRetryInterval(this.service) * 2, 300000));
                } else {
                    NativeService.setRetryInterval(this.service, 300000);
                }
                this.handler.postDelayed(this, NativeService.getRetryInterval(this.service));
                return;
            }
            // Success of register(...) stops the loop and resets the delay to 1 s for the next failure.
            NativeService.setRetryInterval(this.service, 1000);
            return;
        }
        // Already satisfied before any attempt, so no reposting happens.
        NativeService.setRetryInterval(this.service, 1000);
    }
}
