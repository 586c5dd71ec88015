/*
 * Negative-button handler for the go-offline dialog. It unchecks the fragment's connect switch,
 * undoing the toggle that opened the dialog, then closes the dialog.
 */
package app.settings;

import android.content.DialogInterface;

public class CancelOfflineListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public CancelOfflineListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        settingsFragment.connectSwitch.setChecked(false);
        dialogInterface.dismiss();
    }
}
