/*
 * Covers two call-related listeners. The hangup listener ends the session held in
 * ActivityVoiceCall's static currentSession. BaseScreenCallback, run on the front screen, starts
 * ActivityHome and finishes that screen.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.fenvavia.screens.ScreenSettings;
import lk.dialog.hometalk.home.ActivityHome;
import voip.sip.engine.session.CallEngine;
import voip.sip.engine.session.InviteSession;
import voip.sip.stack.media.CallType;

@RunWith(RobolectricTestRunner.class)
public class CallButtonsTest {

    @Test
    public void hangupEndsTheCurrentCall() {
        // A session created without an owner and dialed, so it has a live invite to end.
        CallEngine call = CallEngine.createSession(null, CallType.Audio);
        call.makeCall("sip:0771234567@ims.test");
        // The listener acts on this static rather than on anything passed to it, so the test sets
        // it first.
        ActivityVoiceCall.currentSession = call;
        new AvHangupClickListener(null).onClick(null);
        assertEquals(InviteSession.InviteState.TERMINATED, call.getState());
        // Cleared again so later tests do not find this session.
        ActivityVoiceCall.currentSession = null;
    }

    @Test
    public void closingTheFrontScreenShowsHomeFirst() {
        ScreenSettings front = Robolectric.buildActivity(ScreenSettings.class).setup().get();
        // The callback posts its work, so the looper is idled before the started activity is
        // checked.
        new BaseScreenCallback(front).run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(front).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // Home is started before the front screen finishes.
        assertTrue(front.isFinishing());
    }
}
