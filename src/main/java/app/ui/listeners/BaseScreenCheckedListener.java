/*
 * Marks the owning screen as changed whenever a compound button flips, in either direction; the
 * new checked state itself is not recorded.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseScreen screen;

    public BaseScreenCheckedListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.changed = true;
    }
}
