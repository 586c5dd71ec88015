/*
 * Builds and shows a non-cancelable two-button alert from four text fields that callers set before
 * calling show. Each button gets a listener holding this helper, which reads the stored context
 * back through the static getContext and finishes it as an Activity, so either button closes the
 * screen and the context must be an Activity.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import lk.dialog.hometalk.R;

public class AlertDialogHelper {

    public String title = "TITLE";
    public String message = "MESSAGE";
    public String okText = "OK";
    public String cancelText="CANCEL";
    public Context context;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }
    /**
     * Static accessor the button listeners use to reach the stored context from the helper they
     * were given.
     */
    public static Context getContext(AlertDialogHelper helper){
        return helper.context;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getOkText() {
        return okText;
    }

    public String getTitle() {
        return title;
    }

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // With cancelable off, back or an outside tap cannot close the dialog, so one of the two
        // buttons must be pressed.
        builder.setCancelable(false);
        builder.setTitle(this.getTitle());
        builder.setMessage(this.getMessage());
        builder.setPositiveButton(this.getOkText(),new DialogPositiveFinishListener(this));
        builder.setNegativeButton(this.getCancelText(),new DialogNegativeFinishListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
        // Colors are applied only after dialog.show(), since getButton returns the buttons only
        // once the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.context.getResources().getColor(R.color.darkPurple));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.context.getResources().getColor(R.color.darkPurple));
    }

    public String getMessage() {
        return message;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
