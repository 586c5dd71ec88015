package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.util.Connectivity;

/**
 * Retry button: schedules a connectivity check after 100 ms, then dismisses the dialog.
 */
public class ConnectivityRetryListener implements DialogInterface.OnClickListener {
    public final ActivityHome activity;

    public ConnectivityRetryListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Connectivity.scheduleCheck(false, 100L);
        dialog.dismiss();
    }
}
