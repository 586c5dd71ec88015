/*
 * Shows the screen's Natt layout while the toggle is checked and hides it otherwise, then marks
 * the screen changed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import lk.dialog.hometalk.fenvavia.screens.ScreenNatt;

public class NattToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScreenNatt natt;

    public NattToggleListener(ScreenNatt screen) {
        this.natt = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the hidden layout's space reserved, so the views around
        // it do not shift.
        ScreenNatt.getNattLayout(this.natt).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        this.natt.changed = true;
    }
}
