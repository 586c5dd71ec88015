/*
 * OK handler for a dialog shown during OTP verification. It reaches the OTP activity through the
 * callback, starts Main using that activity's pContext, and then finishes the OTP activity so back
 * does not reopen it.
 */
package app.signup;

import android.content.DialogInterface;
import android.content.Intent;

import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class OtpDialogOkListener implements DialogInterface.OnClickListener {
    public final ActivitySignUpOtp.VerifyOTPCallBack callback;

    public OtpDialogOkListener(ActivitySignUpOtp.VerifyOTPCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent mainIntent = new Intent(callback.otpActivity.pContext, Main.class);
        callback.otpActivity.startActivity(mainIntent);
        callback.otpActivity.finish();
    }

}
