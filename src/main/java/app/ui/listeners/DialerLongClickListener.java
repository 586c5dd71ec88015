/*
 * Appends a plus sign to the dialer's number on a long press, and returns true so the same key's
 * short-click handler does not also run.
 */
package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabDialer;

public class DialerLongClickListener implements View.OnLongClickListener {
    public final ScreenTabDialer dialer;

    public DialerLongClickListener(ScreenTabDialer screen) {
        this.dialer = screen;
    }

    @Override
    public boolean onLongClick(View v) {
        ScreenTabDialer.appendText(this.dialer, "+");
        return true;
    }
}
