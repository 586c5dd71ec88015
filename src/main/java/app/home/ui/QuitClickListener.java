package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.util.Connectivity;

/**
 * Quit button: schedules the exit check after 100 ms, then dismisses the dialog.
 */
public class QuitClickListener implements DialogInterface.OnClickListener {
    public final ActivityHome activity;

    public QuitClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Connectivity.scheduleCheck(false, 100L);
        dialog.dismiss();
    }
}
