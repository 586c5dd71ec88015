/*
 * Runs the sign-up-by-number screen through an empty, a malformed and a valid number against the
 * local backend. Each case checks a different outcome: a toast, a "Request Error" alert, or a
 * stored customer id plus the start of the code screen.
 */
package lk.dialog.hometalk.signup;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SessionPrefs;
import backend.LocalBackend;

/** Sign-up by number: the relative dtalk/ path reaches the stand-in through the server setting. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignUpTest {
    @Rule
    public LocalBackend backend = new LocalBackend();

    /**
     * Returns null until an alert has been shown, so await can poll the title without
     * dereferencing a missing dialog.
     */
    static String title() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aNumberGetsACodeAndACustomerIdWhileAnEmptyOrBadOneDoesNot() throws Exception {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        signUp.signUp(null);
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        // "12" fails the backend's 0?\d{9} check, so the backend answers status "fail" and the
        // screen shows "Request Error".
        signUp.numberField.setText("12");
        signUp.signUp(null);
        await(() -> "Request Error".equals(title()));
        assertEquals("Request Error", title());

        // "0771234567" is a leading 0 plus nine digits, so it passes. A fresh backend's customer
        // counter starts at 1, giving id "1", and the code is stored under this number, where
        // lastCode finds it.
        signUp.numberField.setText("0771234567");
        signUp.signUp(null);
        await(() -> SessionPrefs.getCustomerId(signUp) != null);
        assertEquals("1", SessionPrefs.getCustomerId(signUp));
        assertEquals(ActivitySignUpOtp.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(backend.server.lastCode("0771234567"));
    }
}
