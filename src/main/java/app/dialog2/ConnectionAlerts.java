/*
 * Shows fixed connection and request error alerts through AlertDialogHelper, plus a static logout
 * confirmation. Each error alert builds a fresh helper on the stored context, so either of its
 * buttons finishes that context as an Activity. The logout dialog wires Logout to
 * LogoutDialogListener and Cancel to a listener that only dismisses.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import lk.dialog.hometalk.R;

public class ConnectionAlerts {

    /**
     * Must be an Activity, because the helper's button listeners cast it to one and finish it.
     */
    public Context context = null;

    public ConnectionAlerts(Context context) {
        this.context = context;
    }

    public void showConnectionFailure(){
        AlertDialogHelper helper = new AlertDialogHelper(this.context);
        helper.setTitle("Connection Failure");
        helper.setMessage("Please check your internet connection..!");
        helper.setOkText("Ok");
        helper.setCancelText("Cancel");
        helper.show();
    }
    public void showConnectionError(){
        AlertDialogHelper helper = new AlertDialogHelper(this.context);
        helper.setTitle("Connection Error");
        helper.setMessage("Please check the connection..!");
        helper.setOkText("Ok");
        helper.setCancelText("Cancel");
        helper.show();
    }
    public void showRequestError(){
        AlertDialogHelper helper = new AlertDialogHelper(this.context);
        helper.setTitle("Request Error");
        helper.setMessage("Request failure...!");
        helper.setOkText("Ok");
        helper.setCancelText("Cancel");
        helper.show();
    }

    /**
     * The dialog is built on activity, while context goes only to the logout listener; any
     * exception while building or showing is caught and the dialog is not shown.
     */
    public static void showLogoutDialog(final Context context, final Activity activity){

        try {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("Logout");
        builder.setIcon(R.drawable.alert);
        builder.setMessage("Are you sure you want to Logout?");
        builder.setPositiveButton("Logout", new LogoutDialogListener(context, activity));
        builder.setNegativeButton("Cancel", new DismissDialogListener());
        AlertDialog dialog= builder.create();
        dialog.show();
        // Buttons exist only after show(), so their colors are set here rather than on the
        // builder.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.dialogPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.cancel_alert_color));
    }catch (Exception e)
    {
        e.getMessage();
    }
    }

}
