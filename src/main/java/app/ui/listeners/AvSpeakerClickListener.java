package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class AvSpeakerClickListener implements View.OnClickListener {
    public final ActivityVoiceCall av;

    public AvSpeakerClickListener(ActivityVoiceCall screen) {
        this.av = screen;
    }

    /**
     * Toggles the speaker through the call screen's own speaker button.
     */
    @Override
    public void onClick(View v) {
        this.av.speakerButton.performClick();
    }
}
