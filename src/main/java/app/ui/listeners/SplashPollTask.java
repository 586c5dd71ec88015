package app.ui.listeners;

import android.os.Handler;

import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;
import lk.dialog.hometalk.home.ActivityHome;

public class SplashPollTask implements Runnable {
    public final ScreenSplash splash;
    public final Handler handler;

    public SplashPollTask(ScreenSplash screen, Handler handler) {
        this.splash = screen;
        this.handler = handler;
    }

    /**
     * Shows home once the check passes; otherwise reposts itself every 2000 ms while the static
     * retryCount is below 5, which allows about 10 s, then stops silently.
     */
    @Override
    public void run() {
        if (j.b.b.b_2.e().i().n()) {
            this.splash.screenService.show(ActivityHome.class);
            this.splash.getEngine().getConfigurationService().putBoolean(j.b.b.f.b_2.Na, true);
            this.splash.finish();
        } else if (ScreenSplash.retryCount < 5) {
            ScreenSplash.retryCount++;
            this.handler.postDelayed(this, 2000L);
        }
    }
}
