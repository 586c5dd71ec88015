/*
 * Sets the screen's changed flag on any toggle of a compound button, on or off, just as
 * BaseScreenCheckedListener does.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseScreen screen;

    public BaseScreenToggleListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.changed = true;
    }
}
