/*
 * Text watcher that, after each change in Numbers mode, makes the dialer's number field focusable
 * only while it holds text. An empty field loses focusability again, as set in onCreateView. The
 * before and after callbacks do nothing.
 */
package app.home.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class DialerTextWatcher implements TextWatcher {
    public final DialerFragment dialer;

    public DialerTextWatcher(DialerFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialerFragment.getInputMode(dialer) == DialerFragment.InputMode.Numbers) {
            final boolean hasText = DialerFragment.getNumberField(dialer).getText().toString().length() > 0;
            DialerFragment.getNumberField(dialer).setFocusableInTouchMode(hasText);
            DialerFragment.getNumberField(dialer).setFocusable(hasText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
