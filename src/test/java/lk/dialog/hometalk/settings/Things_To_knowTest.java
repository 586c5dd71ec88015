/*
 * Opens the screen and checks its version label and action bar title; the expected version text is
 * written out in full, so any new version label breaks this test.
 */
package lk.dialog.hometalk.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.dialog.hometalk.R;

@RunWith(RobolectricTestRunner.class)
public class Things_To_knowTest {

    @Test
    public void showsAppVersionAndTitle() {
        Things_To_know screen = Robolectric.buildActivity(Things_To_know.class).setup().get();
        assertEquals("App version 1.5.0.4", ((TextView) screen.findViewById(R.id.veriondisplay)).getText().toString());
        assertEquals("Things to Know", screen.getSupportActionBar().getTitle());
    }
}
