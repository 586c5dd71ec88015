/*
 * Starts the app session when run, unless it already reports being started, so repeated runs skip
 * the start once isStarted returns true.
 */
package app.ui.listeners;

import app.dialog.AppContext;
import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;

public class SplashCheckTask implements Runnable {
    public final ScreenSplash splash;
    public final AppContext session;

    public SplashCheckTask(ScreenSplash screen, AppContext session) {
        this.splash = screen;
        this.session = session;
    }

    @Override
    public void run() {
        if (!this.session.isStarted()) {
            this.session.start();
        }
    }
}
