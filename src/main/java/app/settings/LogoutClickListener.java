/*
 * Click handler for the settings logout text. It passes the fragment's context and activity to
 * ConnectionAlerts.showLogoutDialog, which does the rest.
 */
package app.settings;

import android.view.View;

import app.dialog2.ConnectionAlerts;

public class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LogoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        ConnectionAlerts.showLogoutDialog(settingsFragment.getContext(), settingsFragment.getActivity());
    }
}
