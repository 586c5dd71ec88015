/*
 * Finishes the Activity held as the helper's context when the negative button is pressed; the cast
 * throws if that context is not an Activity.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogNegativeFinishListener implements DialogInterface.OnClickListener{
    public final AlertDialogHelper helper;

    public DialogNegativeFinishListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) AlertDialogHelper.getContext(this.helper);
        activity.finish();
    }
}
