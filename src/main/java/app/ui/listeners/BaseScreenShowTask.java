package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenShowTask implements Runnable {
    public final BaseScreen screen;
    public final String text;
    public final boolean flagOne;
    public final boolean flagTwo;

    public BaseScreenShowTask(BaseScreen screen, String text, boolean flagOne, boolean flagTwo) {
        this.screen = screen;
        this.text = text;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    /**
     * Defers screen.show with the captured text and both flags, so a caller off the UI thread can
     * post it there.
     */
    @Override
    public void run() {
        this.screen.show(this.text, this.flagOne, this.flagTwo);
    }
}
