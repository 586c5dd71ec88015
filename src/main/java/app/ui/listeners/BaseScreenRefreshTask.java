/*
 * A Runnable that calls the screen's refresh each time it runs, so a refresh can be handed off and
 * run later.
 */
package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenRefreshTask implements Runnable {
    public final BaseScreen screen;

    public BaseScreenRefreshTask(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.refresh();
    }
}
