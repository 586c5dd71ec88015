/*
 * Click handler for the things-to-know text. It starts the Things_To_know activity from the
 * fragment's activity and does not finish the current one.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import lk.dialog.hometalk.settings.Things_To_know;

public class ThingsToKnowClickListener implements View.OnClickListener{

    public final SettingsFragment settingsFragment;

    public ThingsToKnowClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(settingsFragment.getActivity(), Things_To_know.class);
        settingsFragment.startActivity(intent);
    }
}
