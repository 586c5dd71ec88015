package app.call.ui;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

// Click handler for toggling speaker.
public class SpeakerToggleClick implements View.OnClickListener
{
    // reference to activity
    public final ActivityVoiceCall activity;

    // constructor
    public SpeakerToggleClick(ActivityVoiceCall activity)
    {
        // store reference to activity
        this.activity = activity;
    }

    // method called when button is clicked
    @Override
    public void onClick(View v)
    {
        // read log tag
        String logTag = ActivityVoiceCall.TAG;

        // check if speaker is on or off
        if (ActivityVoiceCall.isSpeakerOn(activity))
        {
            // turn speaker off
            activity.audioManager.setSpeakerphoneOn(false);

            // style button to indicate speaker is off
            ActivityVoiceCall.styleButton(activity, ActivityVoiceCall.getSpeakerButton(activity), false);

            // The stored flag, not the audio manager, decides the next toggle. It must therefore
            // change together with the speaker route and the button style.
            ActivityVoiceCall.setSpeakerOn(activity, false);
        }
        else
        {
            // turn speaker on
            activity.audioManager.setSpeakerphoneOn(true);

            // style button to indicate speaker is on
            ActivityVoiceCall.styleButton(activity, ActivityVoiceCall.getSpeakerButton(activity), true);

            // The route, button style and flag are all set to on together, mirroring the off
            // branch above.
            ActivityVoiceCall.setSpeakerOn(activity, true);
        }
    }
}
