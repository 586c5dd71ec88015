/*
 * Launch screen that waits for the engine before moving on. onCreate registers SplashStartReceiver
 * for NativeService state broadcasts, posts an immediate SplashCheckTask and schedules a
 * SplashPollTask after 2000 ms. The overridden finish() cancels every pending handler task and
 * unregisters the receiver, so neither can act after the screen closes.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ui.listeners.SplashCheckTask;
import app.ui.listeners.SplashPollTask;
import app.ui.listeners.SplashStartReceiver;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.main.NativeService;

/**
 * Starts the engine and waits for the SIP registration (NativeService's "started" broadcast, or
 * polling every 2 s), then shows home.
 */
public class ScreenSplash extends BaseScreen {
    public static String TAG = ScreenSplash.class.getCanonicalName();
    /**
     * Static, and reset to zero in each onCreate, so every new splash starts its count afresh.
     */
    public static int retryCount;

    public Handler handler;
    public SplashStartReceiver receiver;

    public ScreenSplash() {
        super(ScreenType.SPLASH_T, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash);
        retryCount = 0;
        handler = new Handler(Looper.getMainLooper());
        receiver = new SplashStartReceiver(this);
        IntentFilter filter = new IntentFilter(NativeService.ACTION_STATE_EVENT);
        // From API 33 a receiver registered at runtime must declare its export flag;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        handler.post(new SplashCheckTask(this, getEngine()));
        handler.postDelayed(new SplashPollTask(this, handler), 2000L);
    }

    /** Stops waiting, so home is shown once. */
    @Override
    public void finish() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the scheduled poll.
            handler.removeCallbacksAndMessages(null);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Nulling the field keeps a second finish() call from unregistering the receiver
            // twice.
            receiver = null;
        }
        super.finish();
    }
}
