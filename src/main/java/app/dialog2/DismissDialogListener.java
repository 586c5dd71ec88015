/*
 * Closes the dialog and does nothing else, as used for the logout Cancel button.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
