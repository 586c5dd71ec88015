package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenAV;

public class AvMuteClickListener implements View.OnClickListener {
    public final ScreenAV av;

    public AvMuteClickListener(ScreenAV screen) {
        this.av = screen;
    }

    /**
     * Delegates to handleControlClick; the clicked view is not passed along.
     */
    @Override
    public void onClick(View v) {
        this.av.handleControlClick();
    }
}
