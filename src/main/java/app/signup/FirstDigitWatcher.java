/*
 * Text watcher for the first of the four one-digit OTP boxes. Each change hides the error text,
 * and once the box holds exactly one character, focus jumps to the second box. The first box has
 * no earlier box, so unlike the other watchers this one has no backward branch.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class FirstDigitWatcher implements TextWatcher {
    public final ActivitySignUpOtp otpActivity;

    public FirstDigitWatcher(ActivitySignUpOtp otpActivity) {
        this.otpActivity = otpActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        otpActivity.errorText.setVisibility(View.INVISIBLE);
        if (otpActivity.verifySMS1.getText().toString().length() == 1)
        {
            otpActivity.verifySMS2.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
