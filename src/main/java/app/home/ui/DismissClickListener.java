/*
 * Dialog button handler whose onClick takes no action, for buttons that need a listener but need
 * nothing done on click.
 */
package app.home.ui;

import android.content.DialogInterface;

import lk.dialog.hometalk.home.ActivityHome;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final ActivityHome activity;

    public DismissClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //no need to do anything
    }
}
