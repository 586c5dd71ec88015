/*
 * An Android Service that refuses binding, and whose lifecycle callbacks only pass through to the
 * Service defaults.
 */
package org.fenvavia.ngn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NgnNativeService extends Service {
    public static final String TAG = "org.fenvavia.ngn.NgnNativeService";


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bindService callers no binder, so the service can only be started,
        // not bound.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
