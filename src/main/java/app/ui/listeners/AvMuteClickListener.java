package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class AvMuteClickListener implements View.OnClickListener {
    public final ActivityVoiceCall av;

    public AvMuteClickListener(ActivityVoiceCall screen) {
        this.av = screen;
    }

    /**
     * Toggles the microphone through the call screen's own mute button.
     */
    @Override
    public void onClick(View v) {
        this.av.muteButton.performClick();
    }
}
