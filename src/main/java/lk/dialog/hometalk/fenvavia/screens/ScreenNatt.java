/*
 * Settings screen for STUN-based NAT traversal, backed by the engine's ConfigurationService.
 * onCreate loads the stored flag, server and port into the checkbox and two text fields, then
 * attaches a toggle listener and text watchers. onPause writes all three values back only when the
 * inherited changed flag is set, and then clears the flag.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.ui.listeners.BaseScreenTextWatcher;
import app.ui.listeners.NattToggleListener;

import j.b.b.d.ConfigurationService;
import j.b.b.f.ConfigKeys;

import lk.dialog.hometalk.R;

/**
 * NAT traversal settings: the STUN toggle shows or hides the STUN server options; edits are
 * saved to the configuration when the screen is left.
 */
public class ScreenNatt extends BaseScreen {
    public static String TAG = ScreenNatt.class.getCanonicalName();

    public final ConfigurationService configurationService;
    public CheckBox stunCheckBox;
    public View nattLayout;
    public EditText stunServer;
    public EditText stunPort;

    public ScreenNatt() {
        super(ScreenType.NATT_T, TAG);
        // getEngine() returns the AppContext singleton, so the configuration service must exist
        // before this activity is instantiated.
        this.configurationService = getEngine().getConfigurationService();
    }

    public static View getNattLayout(ScreenNatt screen) {
        return screen.nattLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_natt);

        this.stunCheckBox = (CheckBox) findViewById(R.id.screen_natt_checkBox_stun);
        this.nattLayout = findViewById(R.id.screen_natt_linearLayout_stun);
        this.stunServer = (EditText) findViewById(R.id.screen_natt_editText_stun_server);
        this.stunPort = (EditText) findViewById(R.id.screen_natt_editText_stun_port);

        // Defaults apply when nothing is stored: STUN off, an empty server and port "3478".
        this.stunCheckBox.setChecked(this.configurationService.getBoolean(ConfigKeys.NATT_USE_STUN, false));
        this.stunServer.setText(this.configurationService.getString(ConfigKeys.NATT_STUN_SERVER, ""));
        this.stunPort.setText(this.configurationService.getString(ConfigKeys.NATT_STUN_PORT, "3478"));
        // INVISIBLE rather than GONE, so the hidden STUN options still take up their space in the
        // layout.
        this.nattLayout.setVisibility(this.stunCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);

        this.stunCheckBox.setOnCheckedChangeListener(new NattToggleListener(this));
        this.stunServer.addTextChangedListener(new BaseScreenTextWatcher(this));
        this.stunPort.addTextChangedListener(new BaseScreenTextWatcher(this));
    }

    @Override
    public void onPause() {
        if (this.changed) {
            // All three keys are written together, even if only one field was edited.
            this.configurationService.putBoolean(ConfigKeys.NATT_USE_STUN, this.stunCheckBox.isChecked());
            // Values are trimmed before storing, so " stun.example.org " is saved without its
            // spaces. The port is stored as a string, exactly as typed apart from trimming.
            this.configurationService.putString(ConfigKeys.NATT_STUN_SERVER, this.stunServer.getText().toString().trim());
            this.configurationService.putString(ConfigKeys.NATT_STUN_PORT, this.stunPort.getText().toString().trim());
            this.changed = false;
        }
        super.onPause();
    }
}
