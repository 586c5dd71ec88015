package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class AvHangupClickListener implements View.OnClickListener {
    public final ActivityVoiceCall av;

    public AvHangupClickListener(ActivityVoiceCall screen) {
        this.av = screen;
    }

    /**
     * Ends the current call, as the call screen's "end call" menu item does.
     */
    @Override
    public void onClick(View v) {
        ActivityVoiceCall.endCurrentCall();
    }
}
