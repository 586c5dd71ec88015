package app.ui.listeners;

import app.ui.core.Engine;
import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;

public class SplashCheckTask implements Runnable {
    public final ScreenSplash splash;
    public final Engine session;

    public SplashCheckTask(ScreenSplash screen, Engine session) {
        this.splash = screen;
        this.session = session;
    }

    /**
     * Starts the engine only when it is not already started, so a repeated run leaves a running
     * engine alone.
     */
    @Override
    public void run() {
        if (!this.session.isStarted()) {
            String tag = ScreenSplash.TAG;
            this.session.start();
        }
    }
}
