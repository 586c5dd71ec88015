/*
 * Text watcher for the last OTP box, which either submits the joined code or moves focus back.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class FourthDigitWatcher implements TextWatcher {
    public final ActivitySignUpOtp otpActivity;

    public FourthDigitWatcher(ActivitySignUpOtp otpActivity) {
        this.otpActivity = otpActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Any edit hides the error text, so a failed-verification message disappears as soon as
        // the user retypes.
        otpActivity.errorText.setVisibility(View.INVISIBLE);
        // One character here completes the entry. All four boxes are read into code1 to code4 and
        // joined in order, so 1, 2, 3 and 4 give "1234", and then VerifyOTP runs. An empty earlier
        // box adds nothing, so the joined code can be shorter than four characters.
        if (otpActivity.verifySMS4.getText().toString().length() == 1)
        {
            otpActivity.code1 = otpActivity.verifySMS1.getText().toString();
            otpActivity.code2 = otpActivity.verifySMS2.getText().toString();
            otpActivity.code3 = otpActivity.verifySMS3.getText().toString();
            otpActivity.code4 = otpActivity.verifySMS4.getText().toString();

            otpActivity.code = otpActivity.code1 + otpActivity.code2 + otpActivity.code3 + otpActivity.code4;
            otpActivity.VerifyOTP();
        } else {

            // The box is now empty, for example after a delete, so focus returns to the third box
            // with the cursor at its end.
            otpActivity.verifySMS3.requestFocus(View.FOCUS_BACKWARD);
            otpActivity.verifySMS3.setSelection(otpActivity.verifySMS3.getText().toString().length());  // place the cursor after the existing digit
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
