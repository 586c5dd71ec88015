package app.connectivity;

import lk.dialog.hometalk.receivers.WifiStateReceiver;
import lk.dialog.hometalk.util.Connectivity;

/**
 * Runs the network status check a while after the last Wi-Fi change, with the receiver's context.
 */
public class ConnectivityCheckTask implements Runnable {
	@Override
	public void run() {
		if (WifiStateReceiver.context != null) {
			Connectivity.checkNetworkStatus(WifiStateReceiver.context);
		}
	}
}
