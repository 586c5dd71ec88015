/*
 * Sets the screen's changed flag whenever a spinner or list selection is made, whatever position
 * or id is chosen.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final BaseScreen screen;

    public BaseScreenItemSelectedListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.screen.changed = true;
    }

    /**
     * Clearing the selection leaves the changed flag as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
