/*
 * Dialog button handler with an empty body. A click runs no code of its own beyond what the dialog
 * itself does on a button press.
 */
package app.signup;

import android.content.DialogInterface;

import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final ActivitySignUpOtp.VerifyOTPCallBack callback;

    public NoOpDialogListener(ActivitySignUpOtp.VerifyOTPCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
