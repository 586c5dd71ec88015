/*
 * Receives broadcasts for the voice call screen and routes them by action. SIP invite events and
 * media plugin events go to the dispatch methods of ActivityVoiceCall. A call state broadcast
 * carrying a STATE extra keeps the SIP call in step with the phone's own calls. When the phone
 * rings or is answered, a SIP call still being set up is hung up and any other SIP call is put on
 * hold. When the phone returns to idle, a held SIP call is resumed. The hold flag and the hold
 * button's style change together through ActivityVoiceCall.
 */
package app.call.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnMediaPluginEventArgs;

import voip.sip.engine.session.InviteSession;

public class CallStateReceiver extends BroadcastReceiver {

    public final ActivityVoiceCall callActivity;

    public CallStateReceiver(ActivityVoiceCall activityVoiceCall) {
        this.callActivity = activityVoiceCall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first two checks put the constant first, so they accept a null action. The third
        // check calls equals on the action itself.
        if (NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(intent.getAction())) {
            ActivityVoiceCall.dispatchCallIntent(this.callActivity, intent);
        } else if (NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(intent.getAction())) {
            ActivityVoiceCall.dispatchMediaIntent(this.callActivity, intent);
        } else if (intent.getAction().equals("lk.dialog.CALL_STATE_CHANGED") && ActivityVoiceCall.currentSession != null) {
            // STATE is expected on this broadcast, because each comparison below calls equals on
            // it.
            String stateValue = intent.getStringExtra("STATE");
            String message = "Call event received state :: " + stateValue;
            // A phone call rings or is answered while the SIP call is not on hold
            if ((stateValue.equals("RINGING") || stateValue.equals("OFFHOOK")) && !ActivityVoiceCall.isOnHold(this.callActivity)) {
                String ringingMessage = "ASDASD JKJSDSKJ:: " + stateValue;
                // In these three setup states the SIP call is hung up. In any other state it is
                // held instead.
                if (ActivityVoiceCall.currentSession.getState().equals(InviteSession.InviteState.INCOMING) || ActivityVoiceCall.currentSession.getState().equals(InviteSession.InviteState.INPROGRESS) || ActivityVoiceCall.currentSession.getState().equals(InviteSession.InviteState.REMOTE_RINGING)) {
                    ActivityVoiceCall.currentSession.hangUpCall();
                } else {
                    ActivityVoiceCall.currentSession.holdCall();
                    // The flag is set right after holdCall so that a later IDLE resumes the call,
                    // and the hold button is restyled to match.
                    ActivityVoiceCall.setOnHold(this.callActivity, true);
                    ActivityVoiceCall.styleButton(this.callActivity, ActivityVoiceCall.getHoldButton(this.callActivity), true);
                }
            } else if (stateValue.equals("IDLE")) {
                // IDLE with no hold recorded does nothing, so a SIP call that was hung up or never
                // held is left alone.
                if (ActivityVoiceCall.isOnHold(this.callActivity)) {
                    String idleMessage = "GDFD IIYGSEYHG:: " + stateValue;
                    ActivityVoiceCall.currentSession.resumeCall();
                    ActivityVoiceCall.setOnHold(this.callActivity, false);
                    ActivityVoiceCall.styleButton(this.callActivity, ActivityVoiceCall.getHoldButton(this.callActivity), false);
                }
            }
        }
    }
}
