/*
 * Dialog button handler that finishes the ActivityHome it was built with, closing that screen
 * whichever button index is reported.
 */
package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.ActivityHome;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final ActivityHome activity;

    public ExitClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
