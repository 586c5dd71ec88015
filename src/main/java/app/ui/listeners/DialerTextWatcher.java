/*
 * Keeps the dialer's number field focusable only while it holds text, and only in the Numbers
 * input mode; other modes leave its focus settings alone.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabDialer;

public class DialerTextWatcher implements TextWatcher {
    public final ScreenTabDialer dialer;

    public DialerTextWatcher(ScreenTabDialer screen) {
        this.dialer = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ScreenTabDialer.getInputMode(this.dialer) == ScreenTabDialer.InputMode.Numbers) {
            // The field's current text is read, not s; an empty field turns off both touch-mode
            // and normal focus, and the next non-empty change turns them back on.
            boolean editable = ScreenTabDialer.getNumberField(this.dialer).getText().toString().length() > 0;
            ScreenTabDialer.getNumberField(this.dialer).setFocusableInTouchMode(editable);
            ScreenTabDialer.getNumberField(this.dialer).setFocusable(editable);
        }
    }
}
