/*
 * Text watcher for the third OTP box. It moves focus forward when the box fills and back when it
 * empties.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class ThirdDigitWatcher implements TextWatcher {
    public final ActivitySignUpOtp otpActivity;

    public ThirdDigitWatcher(ActivitySignUpOtp otpActivity) {
        this.otpActivity = otpActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        otpActivity.errorText.setVisibility(View.INVISIBLE);
        // One character moves focus on to the fourth box. Any other length, such as an empty box
        // after a delete, returns focus to the second box with the cursor after its digit, so the
        // user can keep deleting backwards through the boxes.
        if (otpActivity.verifySMS3.getText().toString().length() == 1)
        {
            otpActivity.verifySMS4.requestFocus();
        } else {

            otpActivity.verifySMS2.requestFocus(View.FOCUS_DOWN);
            otpActivity.verifySMS2.setSelection(otpActivity.verifySMS2.getText().toString().length());  // place the cursor after the existing digit
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
