/*
 * Watches the device angle during a voice call. Near one of the four main orientations, it pushes
 * the session's rotation into ActivityVoiceCall. When the speaker-by-default setting is on and the
 * configuration orientation has changed, it also sends an info message naming the new orientation
 * over the session. State lives in ActivityVoiceCall: the static lastRotation and the activity's
 * stored last orientation stop repeated sensor events from resending the same value.
 */
package app.call.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class CallOrientationListener extends OrientationEventListener {
    public final ActivityVoiceCall callActivity;

    public CallOrientationListener(ActivityVoiceCall activityVoiceCall, Context context, int rate) {
        super(context, rate);
        this.callActivity = activityVoiceCall;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only react close to one of the four main orientations
        if ((orientation > 345 || orientation < 15) || ((orientation > 75 && orientation < 105) || ((orientation > 165 && orientation < 195) || (orientation > 255 && orientation < 285)))) {
            // Each accepted window is 30 degrees wide around 0, 90, 180 or 270. For example, 80 is
            // accepted while 60 and 120 are ignored, and both 350 and 10 count as the 0 position.
            try {
                // If currentSession is null this call throws, and the catch below prints the stack
                // trace and drops the event.
                int newRotation = ActivityVoiceCall.currentSession.getRotation(true);
                // Nothing is done while the rotation equals the value stored in lastRotation.
                if (newRotation != ActivityVoiceCall.lastRotation) {
                    String tag = ActivityVoiceCall.TAG;
                    String message = "Received Screen Orientation Change setRotation[" + String.valueOf(newRotation) + "]";
                    // The rotation is applied before the speaker check, so it takes effect even
                    // when no info message is sent.
                    ActivityVoiceCall.applyRotation(this.callActivity, newRotation);
                    if (ActivityVoiceCall.isUseSpeakerDefault(this.callActivity) && ActivityVoiceCall.currentSession != null) {
                        Configuration cfg = this.callActivity.getResources().getConfiguration();
                        // The stored orientation is compared first and then updated before the
                        // switch reads it back. This gives one message for each actual change.
                        if (cfg.orientation != ActivityVoiceCall.getLastOrientation(this.callActivity)) {
                            ActivityVoiceCall.setLastOrientation(this.callActivity, cfg.orientation);
                            switch (ActivityVoiceCall.getLastOrientation(this.callActivity)) {
                                case Configuration.ORIENTATION_PORTRAIT:
                                    // Both branches send the same fixed lang line in
                                    // CRLF-separated key:value form. Only the orientation value
                                    // differs.
                                    ActivityVoiceCall.currentSession.sendInfo("orientation:portrait\r\nlang:fr-FR\r\n", "fenvavia/device-info");
                                    return;
                                case Configuration.ORIENTATION_LANDSCAPE:
                                    ActivityVoiceCall.currentSession.sendInfo("orientation:landscape\r\nlang:fr-FR\r\n", "fenvavia/device-info");
                                    return;
                                // Any other configuration orientation is still stored, but nothing
                                // is sent.
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
