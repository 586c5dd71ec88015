/*
 * Holds a screen reference for a dialog button listener whose click handler does nothing,
 * whichever button index arrives.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseScreen screen;

    public BaseScreenDialogClickListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
