/*
 * Handles a button on a call transfer prompt in ActivityVoiceCall. It closes the dialog and clears
 * the activity's stored transfer dialog. It then rejects the transfer on the current call session,
 * if there is one.
 */
package app.call.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

import voip.sip.engine.session.CallEngine;

public class CallDismissDialogListener implements DialogInterface.OnClickListener {
    public final ActivityVoiceCall callActivity;

    public CallDismissDialogListener(ActivityVoiceCall activityVoiceCall) {
        callActivity = activityVoiceCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityVoiceCall.setTransferDialog(callActivity, null);
        CallEngine session = ActivityVoiceCall.currentSession;
        // currentSession is a shared static. With no active call there is nothing to reject.
        if (session != null) {
            session.rejectCallTransfer();
        }
    }
}
