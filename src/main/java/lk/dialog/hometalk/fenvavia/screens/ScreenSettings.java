/*
 * Settings menu screen. onCreate builds an array of Entry objects, each pairing a string-resource
 * title with the screen class it leads to. It shows them in a one-line-per-item ListView and hands
 * taps to SettingsItemClickListener.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.listeners.SettingsItemClickListener;

import lk.dialog.hometalk.R;

/**
 * List of settings entries; a tap opens the entry's screen.
 */
public class ScreenSettings extends BaseScreen {
    public static String TAG = ScreenSettings.class.getCanonicalName();

    /**
     * ArrayAdapter renders each item through toString, so the title is the text shown in the list.
     */
    public static class Entry {
        public final String title;
        public final Class<?> screenClass;

        public Entry(String title, Class<?> screenClass) {
            this.title = title;
            this.screenClass = screenClass;
        }

        @Override
        public String toString() {
            return this.title;
        }
    }

    public ListView listView;

    public ScreenSettings() {
        super(ScreenType.SETTINGS_T, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_settings);

        // The array holds a single entry, the NAT screen; further screens appear once more Entry
        // values are added here.
        Entry[] entries = {new Entry(getString(R.string.screen_settings_natt), ScreenNatt.class)};
        this.listView = (ListView) findViewById(R.id.screen_settings_listView);
        this.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        this.listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }
}
