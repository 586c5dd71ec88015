/*
 * Closes the sliders activity and the activities below it in the task with the same affinity, then
 * dismisses the dialog on a button press.
 */
package app.sliders;

import android.content.DialogInterface;

import lk.dialog.hometalk.sliders.SlidersActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final SlidersActivity activity;

    public ExitClickListener(SlidersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finishAffinity();
        dialog.dismiss();
    }
}
