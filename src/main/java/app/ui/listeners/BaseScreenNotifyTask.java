package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenNotifyTask implements Runnable {
    public final BaseScreen screen;
    public final String first;
    public final String second;

    public BaseScreenNotifyTask(BaseScreen screen, String first, String second) {
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    /**
     * Defers notifyUser with both captured strings, in constructor order.
     */
    @Override
    public void run() {
        this.screen.notifyUser(this.first, this.second);
    }
}
