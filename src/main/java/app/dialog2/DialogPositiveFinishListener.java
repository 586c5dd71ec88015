/*
 * Finishes the Activity held as the helper's context when the positive button is pressed; the cast
 * throws if that context is not an Activity.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogPositiveFinishListener implements DialogInterface.OnClickListener{

    public final AlertDialogHelper helper;

    public DialogPositiveFinishListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) AlertDialogHelper.getContext(this.helper);
        activity.finish();
    }
}
