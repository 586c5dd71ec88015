/*
 * Opens the tapped settings entry by starting an activity for that entry's screenClass from the
 * settings screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lk.dialog.hometalk.fenvavia.screens.ScreenSettings;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenSettings settings;

    public SettingsItemClickListener(ScreenSettings screen) {
        this.settings = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScreenSettings.Entry item = (ScreenSettings.Entry) parent.getItemAtPosition(position);
        // A null item does nothing; otherwise each tap issues a new startActivity call, even when
        // the same entry was opened before.
        if (item != null) {
            item.screenClass.getCanonicalName();
            Intent intent = new Intent(this.settings, item.screenClass);
            this.settings.startActivity(intent);
        }
    }
}
