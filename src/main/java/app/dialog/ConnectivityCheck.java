/*
 * Runnable that asks Connectivity to check network status, using the context it gets from the
 * NativeService it was built with.
 */
package app.dialog;

import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.util.Connectivity;

public class ConnectivityCheck implements Runnable {
    public final NativeService service;

    public ConnectivityCheck(NativeService nativeService) {
        this.service = nativeService;
    }

    @Override
    public void run() {
        Connectivity.checkNetworkStatus(NativeService.getContext(this.service));
    }
}
