/*
 * Finishes the given activity when any dialog button is pressed, ignoring which button it was and
 * leaving the dialog itself alone.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
