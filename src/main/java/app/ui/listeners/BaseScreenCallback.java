package app.ui.listeners;

import java.util.TimerTask;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

/**
 * Timer task that closes a screen: the redirect runs on the screen's UI thread.
 */
public class BaseScreenCallback extends TimerTask {
    public final BaseScreen screen;

    public BaseScreenCallback(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.runOnUiThread(new ScreenHomeRedirectTask(this));
    }
}
