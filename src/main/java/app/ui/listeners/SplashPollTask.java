/*
 * Polls SIP registration from the splash screen; once registered, it opens home, records
 * GENERAL_STARTED as true and finishes the splash.
 */
package app.ui.listeners;

import android.os.Handler;
import app.dialog.AppContext;
import j.b.b.f.ConfigKeys;

import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;
import lk.dialog.hometalk.home.ActivityHome;

public class SplashPollTask implements Runnable {
    public final ScreenSplash splash;
    public final Handler handler;

    public SplashPollTask(ScreenSplash screen, Handler handler) {
        this.splash = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AppContext.getInstance().getSipService().isRegistered()) {
            this.splash.screenService.show(ActivityHome.class);
            this.splash.getEngine().getConfigurationService().putBoolean(ConfigKeys.GENERAL_STARTED, true);
            this.splash.finish();
        } else if (ScreenSplash.retryCount < 5) {
            ScreenSplash.retryCount++;
            this.handler.postDelayed(this, 2000L);
        }
    }
}
