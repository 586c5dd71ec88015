/*
 * Text watcher for the second OTP box. It moves focus forward when the box fills and back when it
 * empties.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class SecondDigitWatcher implements TextWatcher {
    public final ActivitySignUpOtp otpActivity;

    public SecondDigitWatcher(ActivitySignUpOtp otpActivity) {
        this.otpActivity = otpActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        otpActivity.errorText.setVisibility(View.INVISIBLE);
        // Exactly one character advances focus to the third box. Any other length, such as an
        // empty box after a delete, sends focus back to the first box and puts the cursor after
        // its digit, so the next delete removes that digit.
        if (otpActivity.verifySMS2.getText().toString().length() == 1)
        {
            otpActivity.verifySMS3.requestFocus();
        } else {

            otpActivity.verifySMS1.requestFocus(View.FOCUS_DOWN);
            otpActivity.verifySMS1.setSelection(otpActivity.verifySMS1.getText().toString().length());  // place the cursor after the existing digit
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
