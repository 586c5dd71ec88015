/*
 * Verify-button handler that builds the OTP the same way FourthDigitWatcher does. It stores the
 * four box texts in code1 to code4, joins them in order into code, and calls VerifyOTP. It runs
 * whatever the boxes hold, so a partly filled code is passed on as it is.
 */
package app.signup;

import android.view.View;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class VerifyClickListener implements View.OnClickListener {
    public final ActivitySignUpOtp otpActivity;

    public VerifyClickListener(ActivitySignUpOtp otpActivity) {
        this.otpActivity = otpActivity;
    }

    @Override
    public void onClick(View view) {
        otpActivity.code1 = otpActivity.verifySMS1.getText().toString();
        otpActivity.code2 = otpActivity.verifySMS2.getText().toString();
        otpActivity.code3 = otpActivity.verifySMS3.getText().toString();
        otpActivity.code4 = otpActivity.verifySMS4.getText().toString();

        otpActivity.code = otpActivity.code1 + otpActivity.code2 + otpActivity.code3 + otpActivity.code4;
        otpActivity.VerifyOTP();
    }}
