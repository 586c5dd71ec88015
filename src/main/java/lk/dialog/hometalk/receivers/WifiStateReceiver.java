/*
 * Debounces network changes. Each broadcast that carries network info cancels any pending
 * ConnectivityCheckTask and schedules it again 5000 ms later. In a burst of changes, only the last
 * one's check runs.
 */
package lk.dialog.hometalk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import app.connectivity.ConnectivityCheckTask;

public class WifiStateReceiver extends BroadcastReceiver {

	public static final String className = WifiStateReceiver.class.getName();
	/**
	 * Static, so the handler and task are shared by every receiver instance, and removeCallbacks
	 * can cancel a check scheduled by an earlier broadcast.
	 */
	public static final Handler handler = new Handler();
	public static final Runnable timeoutAction = new ConnectivityCheckTask();
	/**
	 * Overwritten by every broadcast, so it always holds the most recent receiver context.
	 */
	public static Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (null != networkInfo) {
			// Restart the delayed connectivity check on every network change
			handler.removeCallbacks(timeoutAction);
			handler.postDelayed(timeoutAction, 5000);
		}


	}


}
