// Stand-in for the native SIP engine's configuration service, kept in the app's SharedPreferences.
package j.b.b.d;

import android.content.Context;
import android.content.SharedPreferences;

import org.fenvavia.ngn.NgnApplication;

public class ConfigurationService {
    private SharedPreferences prefs() {
        return NgnApplication.f.getSharedPreferences("engine_configuration", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public boolean putInt(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }
}
