package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import j.b.b.f.ConfigKeys;

import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;
import lk.dialog.hometalk.home.ActivityHome;

public class SplashStartReceiver extends BroadcastReceiver {
    public final ScreenSplash splash;

    public SplashStartReceiver(ScreenSplash screen) {
        this.splash = screen;
    }

    /**
     * Acts only on the NativeService.ACTION_STATE_EVENT action whose "started" extra is true, where
     * a missing extra counts as false; it then shows home, stores GENERAL_STARTED as true and closes
     * the splash.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NativeService.ACTION_STATE_EVENT.equals(action) && intent.getBooleanExtra("started", false)) {
            this.splash.screenService.show(ActivityHome.class);
            this.splash.getEngine().getConfigurationService().putBoolean(ConfigKeys.GENERAL_STARTED, true);
            this.splash.finish();
        }
    }
}
