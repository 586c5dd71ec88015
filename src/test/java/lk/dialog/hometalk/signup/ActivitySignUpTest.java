package lk.dialog.hometalk.signup;

import static lk.dialog.hometalk.home.ActivityStartLauncherTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.http.HttpClient;
import app.prefs.SessionPrefs;
import backend.BackendStandIn;

/** Sign-up by number: the relative dtalk/ path reaches the stand-in through the server setting. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignUpTest {
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
        System.setProperty(HttpClient.SERVER_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        backend.stop();
    }

    static String title() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aNumberGetsACodeAndACustomerIdWhileAnEmptyOrBadOneDoesNot() throws Exception {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        signUp.signUp(null);
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        signUp.numberField.setText("12");
        signUp.signUp(null);
        await(() -> "Request Error".equals(title()));
        assertEquals("Request Error", title());

        signUp.numberField.setText("0771234567");
        signUp.signUp(null);
        await(() -> SessionPrefs.getCustomerId(signUp) != null);
        assertEquals("1", SessionPrefs.getCustomerId(signUp));
        assertEquals(ActivitySignUpOtp.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(backend.lastCode("0771234567"));
    }
}
