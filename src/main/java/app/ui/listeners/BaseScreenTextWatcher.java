/*
 * Flags the screen as changed on every edit to a watched text field; of the three callbacks, only
 * onTextChanged acts.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenTextWatcher implements TextWatcher {
    public final BaseScreen screen;

    public BaseScreenTextWatcher(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A setText call made in code also lands here, so filling a field programmatically marks the
     * screen changed too.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.screen.changed = true;
    }
}
