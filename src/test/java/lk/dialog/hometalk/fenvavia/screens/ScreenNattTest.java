/*
 * Walks from the settings list into ScreenNatt under Robolectric. It then checks that the STUN
 * checkbox toggles the options panel and the changed flag, and that pausing the activity saves the
 * checkbox state and the typed server into the shared configuration service.
 */
package lk.dialog.hometalk.fenvavia.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.AppContext;
import j.b.b.d.ConfigurationService;
import j.b.b.f.ConfigKeys;
import lk.dialog.hometalk.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenNattTest {

    @Test
    public void settingsEntryOpensNattWhoseToggleShowsOptionsAndSavesChanges() {
        ScreenSettings settings = Robolectric.buildActivity(ScreenSettings.class).setup().get();
        ListView entries = settings.findViewById(R.id.screen_settings_listView);
        // Clicking the first row launches nothing in Robolectric; the started intent is only
        // recorded, so it is read back and ScreenNatt is built from it.
        shadowOf(entries).performItemClick(0);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScreenNatt.class.getName(), next.getComponent().getClassName());

        ActivityController<ScreenNatt> controller = Robolectric.buildActivity(ScreenNatt.class, next).setup();
        ScreenNatt natt = controller.get();
        View options = natt.findViewById(R.id.screen_natt_linearLayout_stun);
        // On open the panel is INVISIBLE rather than GONE, and changed starts false.
        assertEquals(View.INVISIBLE, options.getVisibility());
        assertFalse(natt.changed);

        natt.findViewById(R.id.screen_natt_checkBox_stun).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertTrue(natt.changed);
        ((EditText) natt.findViewById(R.id.screen_natt_editText_stun_server)).setText("stun.test");

        // Pausing is what writes the settings: both config reads expect the new values, and
        // changed is reset once they are saved.
        controller.pause();
        ConfigurationService config = AppContext.getInstance().getConfigurationService();
        assertTrue(config.getBoolean(ConfigKeys.NATT_USE_STUN, false));
        assertEquals("stun.test", config.getString(ConfigKeys.NATT_STUN_SERVER, ""));
        assertFalse(natt.changed);

        // A second click hides the panel again after the save.
        natt.findViewById(R.id.screen_natt_checkBox_stun).performClick();
        assertEquals(View.INVISIBLE, options.getVisibility());
    }
}
