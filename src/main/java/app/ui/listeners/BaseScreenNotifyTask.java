/*
 * Captures a screen, a title and a text when built, and passes all three to the screen's
 * notifyUser each time it runs.
 */
package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenNotifyTask implements Runnable {
    public final BaseScreen screen;
    public final String title;
    public final String text;

    public BaseScreenNotifyTask(BaseScreen screen, String title, String text) {
        this.screen = screen;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        this.screen.notifyUser(this.title, this.text);
    }
}
