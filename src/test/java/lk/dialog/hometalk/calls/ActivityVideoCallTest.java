/*
 * Plays a video call from start to hang-up. The call screen starts the voice-call screen, whose
 * "id" extra names the AudioVideo session it placed. The call shows ringing after two seconds and
 * the running timer three seconds later. The cut button then ends the session, finishes the screen
 * and logs an outgoing video call. Destroying the screen puts audio back in normal mode. The
 * LocalCalls rule supplies the application.
 */
package lk.dialog.hometalk.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.fenvavia.homeTalk.Contact;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.call.db.MithraDao;
import lk.dialog.hometalk.R;
import voip.sip.engine.session.CallEngine;
import voip.sip.engine.session.InviteSession.InviteState;
import voip.sip.stack.media.CallType;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoCallTest {
    @Rule
    public LocalCalls calls = new LocalCalls();
    Application app;

    @Before
    public void setUp() {
        app = calls.app;
    }

    @Test
    public void videoCallPlacesItsCallShowsRingingAndConnectedThenLogsAVideoRowAndEndsTheSipCall() {
        // The number contains spaces on purpose; the session's remote URI later shows them
        // removed.
        Contact anna = new Contact(null, "Anna", "A", null, "071 234 5678");
        ActivityController<ActivityVideoCall> videoScreen = Robolectric.buildActivity(ActivityVideoCall.class,
                new Intent(app, ActivityVideoCall.class).putExtra("contact", anna)).setup();
        ActivityVideoCall video = videoScreen.get();
        assertEquals("Anna", ((TextView) video.findViewById(R.id.video_call_user_name)).getText().toString());
        // Setting up the video screen starts the voice-call screen, and its intent carries the
        // session id as a string.
        Intent screen = shadowOf(video).getNextStartedActivity();
        ActivityController<ActivityVoiceCall> voice = Robolectric.buildActivity(ActivityVoiceCall.class, screen).setup();
        // The "id" extra is parsed as a long to find the session the screen placed.
        CallEngine session = CallEngine.getSession(Long.parseLong(screen.getStringExtra("id")));
        assertEquals(CallType.AudioVideo, session.getMediaType());
        // "071 234 5678" becomes "sip:0712345678": spaces dropped, no host added.
        assertEquals("sip:0712345678", session.getRemotePartyUri());

        // Two seconds in, the call is still ringing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Ringing...", ((TextView) video.findViewById(R.id.talk_time_vic)).getText().toString());
        // Three seconds more, five in total, and the call is connected with the timer visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, video.findViewById(R.id.chronometer2).getVisibility());

        video.findViewById(R.id.video_call_cut_vic).performClick();
        // The cut button ends the SIP session at once, and the screen finishes.
        assertEquals(InviteState.TERMINATED, session.getState());
        assertTrue(video.isFinishing());
        // The first row of the call log is this call, logged as outgoing video.
        Contact row = new MithraDao(app).getAllCalls().get(0);
        assertEquals("OUTGOING", row.getDirection().name());
        assertEquals("VIDEO", row.getMedia().name());
        videoScreen.pause().stop().destroy();
        // Audio mode must return to normal once the video screen is destroyed.
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
        // The voice-call controller is torn down as well, so no screen stays open after the test.
        voice.pause().stop().destroy();
    }
}
