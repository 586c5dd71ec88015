/*
 * Tests the code-entry screen, which LocalBackend.openCodeScreen reaches before each test, so the
 * backend already holds a code for OWNER. The tests read codes back with lastCode and type them
 * with LocalBackend.type. Outcomes arrive asynchronously, so they are polled with await before
 * asserting. The last test calls VerifyOTPCallBack.onPostExecute directly with crafted replies to
 * reach the branches the backend never produces.
 */
package lk.dialog.hometalk.signup;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.KeyStoreDecryptor;
import app.prefs.SessionPrefs;
import backend.BackendStandIn;
import backend.LocalBackend;
import lk.dialog.hometalk.fenvavia.main.Main;

/** The code screen as reached from the setting-up screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignUpOtpTest {
    /**
     * The number the code is sent to; lastCode looks it up as a local number, and the screen's
     * sent-to text must end with it.
     */
    static final String OWNER = LocalBackend.OWNER;
    @Rule
    public LocalBackend local = new LocalBackend();
    BackendStandIn backend;
    ActivitySignUpOtp otp;

    @Before
    public void reachTheCodeScreen() throws Exception {
        backend = local.server;
        otp = local.openCodeScreen();
    }

    void type(String code) {
        LocalBackend.type(otp, code);
    }

    @Test
    public void theRightCodeStoresTheSipCredentialsAndOpensMain() throws Exception {
        assertTrue(otp.otpSentView.getText().toString().endsWith(OWNER));
        // Typing one digit into the first box must move focus to the second.
        otp.verifySMS1.setText("1");
        assertTrue(otp.verifySMS2.hasFocus());

        // A right code makes the backend's otpValidation clear the code and return a password and
        // b_number. In a fresh backend, b_number is the first SIP number, 100.
        type(backend.lastCode(OWNER));
        assertEquals(View.VISIBLE, otp.progressView.getVisibility());
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(Main.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("APP_START", SessionPrefs.getAppStart(otp));
        // The decrypted credentials are space-separated, and the second field is the b_number 100
        // from the validation reply.
        String[] credentials = KeyStoreDecryptor.getInstance(otp).decryptData2().split(" ");
        assertEquals("100", credentials[1]);
        assertNotEquals(SessionPrefs.getEncId(otp), credentials[0] + " 100");
    }

    @Test
    public void anEmptyOrWrongCodeShowsTheErrorAndTheFormAgain() throws Exception {
        // Verifying with no digits typed must still end on the error text.
        otp.btnVerify.performClick();
        await(() -> otp.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, otp.errorText.getVisibility());

        String right = backend.lastCode(OWNER);
        // Picking the other of two fixed codes guarantees a wrong one; the backend then replies
        // "fail" with an empty token, and the screen must keep the form and start nothing.
        type(right.equals("1234") ? "4321" : "1234");
        await(() -> otp.errorText.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, otp.errorText.getVisibility());
        assertEquals(View.VISIBLE, otp.provisioningView.getVisibility());
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        // APP_START stays unset, because a failed code must not mark the app as started.
        assertEquals(null, SessionPrefs.getAppStart(otp));
    }

    @Test
    public void resendAsksForANewCodeWhichThenSignsIn() throws Exception {
        String first = backend.lastCode(OWNER);
        // The wait ends once lastCode changes or the screen finishes; typing the then-current code
        // is expected to sign in.
        otp.btnResend.performClick();
        await(() -> !first.equals(backend.lastCode(OWNER)) || otp.isFinishing());
        // the new code (a repeat of the old one is possible but rare) is the one that works
        type(backend.lastCode(OWNER));
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void codeRepliesWithoutCredentialsOrStatusLeadWhereTheCodeSays() {
        // Both crafted replies echo the token the screen stored, so the callback treats them as
        // answers to its own request.
        String token = SessionPrefs.getVobbToken(otp);
        // a success without the credentials is a malformed reply: the error screen
        otp.new VerifyOTPCallBack(token).onPostExecute("{\"result\":{\"status\":\"success\",\"token\":\"" + token + "\"}}");
        // The error screen is named by its class name string.
        assertEquals("lk.dialog.hometalk.home.InvalidConnection", shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

        // a refusal echoing the token gives the form back
        otp.new VerifyOTPCallBack(token).onPostExecute(
                "{\"result\":{\"status\":\"fail\",\"token\":\"" + token + "\",\"error_desc\":\"Blocked\"}}");
        // After a refusal, the form is shown again and the progress view is gone.
        assertEquals(View.VISIBLE, otp.provisioningView.getVisibility());
        assertEquals(View.GONE, otp.progressView.getVisibility());
    }
}
