/*
 * Watches the fragment's connect switch and opens the go-offline confirmation only when the switch
 * turns on. Turning it off does nothing here, including the reset the Cancel handler makes.
 */
package app.settings;

import android.widget.CompoundButton;

public class OfflineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public OfflineSwitchListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            settingsFragment.showOfflineDialog();
        }
    }
}
