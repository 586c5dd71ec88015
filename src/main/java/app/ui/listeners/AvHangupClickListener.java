package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenAV;

public class AvHangupClickListener implements View.OnClickListener {
    public final ScreenAV av;

    public AvHangupClickListener(ScreenAV screen) {
        this.av = screen;
    }

    /**
     * Ends the call through ScreenAV.hangUp on the owning screen.
     */
    @Override
    public void onClick(View v) {
        ScreenAV.hangUp(this.av);
    }
}
