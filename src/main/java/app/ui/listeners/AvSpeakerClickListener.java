package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenAV;

public class AvSpeakerClickListener implements View.OnClickListener {
    public final ScreenAV av;

    public AvSpeakerClickListener(ScreenAV screen) {
        this.av = screen;
    }

    /**
     * Takes the same handleControlClick path as the mute button, without passing the clicked view.
     */
    @Override
    public void onClick(View v) {
        this.av.handleControlClick();
    }
}
