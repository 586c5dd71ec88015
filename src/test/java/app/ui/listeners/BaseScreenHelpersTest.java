/*
 * Uses ScreenNatt to check two base-screen helpers. Editing a field sets the screen's changed
 * flag. A BaseScreenShowTask posted to the window shows a dialog, and cancelling that dialog sets
 * currentDialog back to null.
 */
package app.ui.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.screens.ScreenNatt;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenHelpersTest {

    @Test
    public void anEditMarksTheScreenChangedAndACancelledNoticeClearsTheDialog() {
        ScreenNatt natt = Robolectric.buildActivity(ScreenNatt.class).setup().get();
        // A freshly set-up screen starts with changed false.
        assertFalse(natt.changed);
        ((EditText) natt.findViewById(R.id.screen_natt_editText_stun_port)).setText("5349");
        // A text edit alone sets the flag.
        assertTrue(natt.changed);

        // The task is posted to the decor view and runs only when the main looper idles.
        natt.getWindow().getDecorView().post(new BaseScreenShowTask(natt, "Saved", true, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(natt.currentDialog.isShowing());
        natt.currentDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog clears the screen's currentDialog reference.
        assertNull(natt.currentDialog);
    }
}
