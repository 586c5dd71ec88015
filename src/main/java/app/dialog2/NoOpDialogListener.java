/*
 * Handles a button press by doing nothing beyond the dialog's default closing.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
