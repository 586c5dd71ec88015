/*
 * Drives the resend countdown on the OTP screen. It writes the remaining time into timeCounter and
 * shows the resend button when the count ends.
 */
package app.signup;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class ResendCountDownTimer extends CountDownTimer {
    public final ActivitySignUpOtp otpActivity;

    public ResendCountDownTimer(ActivitySignUpOtp otpActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.otpActivity = otpActivity;
    }

    public void onFinish() {
        otpActivity.timeCounter.setText(" 0:00");
        otpActivity.btnResend.setVisibility(View.VISIBLE);

    }

    /**
     * Shows whole seconds minus one, padded to two digits. With 29,400 ms left, seconds is 29 and
     * the text reads " 0:28".
     */
    public void onTick(long millisUntilFinished) {
        NumberFormat twoDigits = new DecimalFormat("00");
        long seconds = millisUntilFinished / 1000;
        otpActivity.timeCounter.setText(" 0:" + twoDigits.format(seconds - 1));
    }
}
