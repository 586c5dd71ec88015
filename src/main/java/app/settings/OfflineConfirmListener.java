/*
 * Positive-button handler for the go-offline dialog. It calls Connectivity.scheduleCheck with
 * false and 100L and leaves the connect switch in its checked state.
 */
package app.settings;

import android.content.DialogInterface;

import lk.dialog.hometalk.util.Connectivity;

public class OfflineConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public OfflineConfirmListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Connectivity.scheduleCheck(false, 100L);
    }

}
