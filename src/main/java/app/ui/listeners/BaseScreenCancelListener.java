/*
 * Clears the screen's currentDialog reference when a dialog is cancelled, so the screen stops
 * holding one that the user backed out of.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenCancelListener implements DialogInterface.OnCancelListener {
    public final BaseScreen screen;

    public BaseScreenCancelListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.screen.currentDialog = null;
    }
}
