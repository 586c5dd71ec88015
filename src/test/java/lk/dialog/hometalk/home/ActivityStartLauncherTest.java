/*
 * Runs the setting-up screen's Next flow against the LocalBackend server, then calls its two reply
 * callbacks directly with hand-written JSON to reach each branch. The callbacks are inner classes,
 * so they are created with launcher.new on a live activity, and their onPostExecute runs on the
 * test thread.
 */
package lk.dialog.hometalk.home;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.SessionPrefs;
import backend.LocalBackend;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;

/** Next on the setting-up screen: token, own number, activation, then the code screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartLauncherTest {
    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void nextGetsATokenActivatesAndOpensTheCodeScreenWithTheOwnersNumber() throws Exception {
        ActivityStartLauncher launcher = Robolectric.buildActivity(ActivityStartLauncher.class).setup().get();
        launcher.findViewById(R.id.button_nxt).performClick();
        // The progress view shows as soon as Next is clicked.
        assertEquals(View.VISIBLE, launcher.progressView.getVisibility());

        // peek leaves the intent queued, so getNextStartedActivity can take it once the backend
        // round trips finish.
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivitySignUpOtp.class.getName(), next.getComponent().getClassName());
        assertEquals("0771234567", next.getStringExtra("otp_sent_message"));
        // The own number is stored. The token ends with an underscore and that number with its
        // leading 0 replaced by 94, and the server holds a four-character code for it.
        assertEquals("0771234567", SessionPrefs.getMyNumber(launcher));
        assertTrue(SessionPrefs.getVobbToken(launcher).endsWith("_94771234567"));
        assertEquals(backend.server.lastCode("0771234567").length(), 4);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void tokenRepliesWithoutSuccessOrTokenLeadWhereTheCodeSays() {
        ActivityStartLauncher launcher = Robolectric.buildActivity(ActivityStartLauncher.class).setup().get();
        // a refused token request: the error screen with the generic advice
        launcher.new CallBackToken().onPostExecute(
                "{\"result\":{\"token\":\"t_94771234567\",\"status\":\"fail\",\"mainError\":\"x\",\"subError\":\"y\"}}");
        // A fail status opens the error screen with generic text, not the server's mainError, even
        // though a token came back.
        Intent error = shadowOf(launcher).getNextStartedActivity();
        assertEquals(InvalidConnection.class.getName(), error.getComponent().getClassName());
        assertTrue(error.getStringExtra("main_error").startsWith("Something went terribly wrong"));

        // an empty token keeps the screen, with Next enabled again
        ActivityStartLauncher again = Robolectric.buildActivity(ActivityStartLauncher.class).setup().get();
        // Next is disabled first so that re-enabling it can be seen; an empty token with success
        // status must enable it and start nothing.
        again.findViewById(R.id.button_nxt).setEnabled(false);
        again.new CallBackToken().onPostExecute("{\"result\":{\"token\":\"\",\"status\":\"success\"}}");
        assertTrue(again.next.isEnabled());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void activationRepliesBranchOnTheEchoedTokenAndTheServersMessage() {
        ActivityStartLauncher launcher = Robolectric.buildActivity(ActivityStartLauncher.class).setup().get();
        // another token echoed: "Invalid Response", the user stays
        launcher.new CallBackInitialActivation("mine_94771234567").onPostExecute(
                "{\"result\":{\"status\":\"success\",\"token\":\"other_94771234567\",\"mobileno\":\"0771234567\"}}");
        // A different echoed token starts nothing and re-enables Next despite the success status.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.next.isEnabled());

        // a refusal naming the voice service is shown as the server wrote it
        launcher.new CallBackInitialActivation("mine_94771234567").onPostExecute(
                "{\"result\":{\"status\":\"fail\",\"token\":\"mine_94771234567\",\"mobileno\":\"\",\"error_desc\":\"d\","
                        + "\"mainError\":\"Voice service is suspended\",\"subError\":\"Pay the bill\"}}");
        // A fail naming the voice service passes mainError and subError through as given, and the
        // app-start preference stays unset.
        Intent error = shadowOf(launcher).getNextStartedActivity();
        assertEquals("Voice service is suspended", error.getStringExtra("main_error"));
        assertEquals("Pay the bill", error.getStringExtra("sub_error"));
        assertEquals(null, SessionPrefs.getAppStart(launcher));
    }
}
