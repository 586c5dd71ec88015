/*
 * Bundles a message text with its cancelable and longMessage flags, so a later run passes them
 * unchanged to the screen's show.
 */
package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenShowTask implements Runnable {
    public final BaseScreen screen;
    public final String text;
    public final boolean cancelable;
    public final boolean longMessage;

    /**
     * Arguments go in the same order show takes them: text, then cancelable, then longMessage.
     */
    public BaseScreenShowTask(BaseScreen screen, String text, boolean cancelable, boolean longMessage) {
        this.screen = screen;
        this.text = text;
        this.cancelable = cancelable;
        this.longMessage = longMessage;
    }

    @Override
    public void run() {
        this.screen.show(this.text, this.cancelable, this.longMessage);
    }
}
