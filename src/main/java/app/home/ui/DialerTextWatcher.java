package app.home.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Makes the number field focusable only while it holds text, and only in Numbers mode, so an empty
 * field cannot take focus.
 */
public class DialerTextWatcher implements TextWatcher {
    public final DialerFragment d;

    public DialerTextWatcher(DialerFragment d) {
        this.d = d;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialerFragment.getInputMode(d) == DialerFragment.InputMode.Numbers) {
            final boolean hasText = DialerFragment.getNumberField(d).getText().toString().length() > 0;
            DialerFragment.getNumberField(d).setFocusableInTouchMode(hasText);
            DialerFragment.getNumberField(d).setFocusable(hasText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
