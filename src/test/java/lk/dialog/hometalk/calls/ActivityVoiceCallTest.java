/*
 * Drives the voice call screen under Robolectric through outgoing and incoming calls, in-call
 * controls, call logging, GSM interruptions, the proximity wake lock, transfers, file sharing and
 * video. Each test gets a CallEngine session, either by dialing through ActivityVoiceCall's static
 * entry points or by simulating a remote call-in. It then opens the screen from the Intent the app
 * started, using open, which stores the controller and activity in fields that every helper reads.
 * The far end is moved along by calling remote* methods on the session, and idle runs the queued
 * main-looper work so the screen reacts before each assertion. The LocalCalls rule sets up
 * permissions, the database cache and the far-end flag and hangs up leftover sessions, while
 * tearDown finishes whichever screen was opened last.
 */
package lk.dialog.hometalk.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.fenvavia.homeTalk.Contact;
import org.fenvavia.ngn.NgnApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import app.call.ui.AllCallsFragment;
import app.call.db.MithraDao;
import app.dialog.AppContext;
import backend.LocalBackend;
import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;
import voip.sip.engine.session.CallEngine;
import voip.sip.engine.session.InviteSession.InviteState;
import voip.sip.stack.media.CallType;

/**
 * Runs on Robolectric so activities, the main looper, sensors, notifications and broadcasts are
 * simulated on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVoiceCallTest {
    /**
     * Only the dialer test calls this rule, and only to sign in and open the home screen.
     */
    @Rule
    public LocalBackend backend = new LocalBackend();
    /**
     * Before each test it grants ActivityVoiceCall.CALL_PERMISSIONS, drops the cached
     * DatabaseHelper, sets CallEngine.autoFarEnd to false so the test drives the far end itself,
     * and hangs up every leftover session. Afterwards it restores the flag and hangs up again.
     */
    @Rule
    public LocalCalls calls = new LocalCalls();
    Application app;
    /**
     * Set by open and finished in tearDown; it holds only the most recently opened screen.
     */
    ActivityController<ActivityVoiceCall> screen;
    /**
     * The activity from the latest open; status and click read their views from it.
     */
    ActivityVoiceCall call;

    /** The device's contacts provider, empty; like the device's, it refuses a caller without READ_CONTACTS. */
    public static class NoContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // enforceCallingOrSelfPermission throws SecurityException when READ_CONTACTS is not
            // granted, which is the path the no-permission GSM test exercises.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, null);
            // A MatrixCursor over the requested columns with no rows, so every contact lookup by
            // the screen finds nothing.
            return new MatrixCursor(p);
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // JUnit rules run before @Before methods, so the LocalCalls rule has already filled app.
        app = calls.app;
        // With contacts permissions granted by default, NoContacts' check passes; a single test
        // revokes READ_CONTACTS to take the failing path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registers NoContacts under the contacts authority so ContactsContract queries from the
        // code under test reach it.
        Robolectric.setupContentProvider(NoContacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        // screen is null when a test never opened a call screen. A test that replaces an earlier
        // screen must finish that one itself, because only the last is kept here.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Runs every main-looper task due at the current simulated time; delayed tasks wait until the
     * clock is advanced with idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void register() {
        // Registers the SIP service with a fixed credential string, then advances the simulated
        // clock one second so delayed work queued by the registration can run.
        AppContext.getInstance().getSipService().register(app, "secret 0112345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the call screen the screen service was asked to show. */
    CallEngine open(Intent intent) {
        // Checking the target class first makes a wrong or missing started activity fail here
        // rather than later inside buildActivity.
        assertEquals(ActivityVoiceCall.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        screen = Robolectric.buildActivity(ActivityVoiceCall.class, intent).setup();
        call = screen.get();
        // The intent carries the session id as the string extra "id". Parsing it and calling
        // getSession returns the same object the screen uses, which the incoming test confirms
        // with assertSame.
        return CallEngine.getSession(Long.parseLong(intent.getStringExtra("id")));
    }

    /**
     * Dials through the static entry point, opens the screen the application started, and has the
     * far end answer, so the returned session is already in call.
     */
    CallEngine dialOut(String number, CallType type) {
        assertTrue(ActivityVoiceCall.dialNumber(number, type));
        CallEngine session = open(shadowOf(app).getNextStartedActivity());
        session.remoteAnswer();
        idle();
        return session;
    }

    String status() {
        // One view shows both the call state text (outgoing, calling, terminated) and the mm:ss
        // talk timer.
        return ((TextView) call.findViewById(R.id.voice_call_talk_time)).getText().toString();
    }

    void click(int id) {
        // Idling after the click lets any work the handler posted finish before the caller
        // asserts.
        call.findViewById(id).performClick();
        idle();
    }

    /**
     * Depth-first search: each fragment is either returned when it is of the wanted type or
     * searched through its child manager. This finds fragments nested in other fragments, and
     * returns null when none matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<Contact> rows(Context context) {
        // Reads the whole call log through a fresh MithraDao; each test then checks the rows its
        // own call wrote.
        return new MithraDao(context).getAllCalls();
    }

    @Test
    public void outgoingCallFromTheDialerRingsIsAnsweredControlledAndHungUp() throws Exception {
        // Starts from the real signed-in home screen so the call goes through the dialer tab's
        // number field and audio button.
        ActivityController<ActivityHome> homeScreen = backend.signInAndOpenHome();
        ActivityHome home = homeScreen.get();
        ((EditText) home.findViewById(R.id.screen_tab_dialer_editText_number)).setText("0712345678");
        home.findViewById(R.id.screen_tab_dialer_button_audio).performClick();
        // The dialer starts the call screen from the home activity, so the intent is taken from
        // home's shadow rather than the application's.
        CallEngine session = open(shadowOf(home).getNextStartedActivity());
        assertEquals(InviteState.INPROGRESS, session.getState());
        assertEquals("0712345678", ((TextView) call.findViewById(R.id.voice_call_user_name)).getText().toString());
        assertEquals(call.getString(R.string.string_call_outgoing), status());

        // A ringing far end leaves the status on the outgoing text; only the answer changes it.
        session.remoteRing();
        idle();
        assertEquals(call.getString(R.string.string_call_outgoing), status());
        session.remoteAnswer();
        idle();
        assertEquals(InviteState.INCALL, session.getState());
        // Once in call, the answer button is hidden.
        assertEquals(View.GONE, call.findViewById(R.id.voice_call_answer).getVisibility());

        // The hold button toggles, so two clicks hold the call and then resume it.
        click(R.id.call_hold_btn);
        assertTrue(session.isOnHold());
        click(R.id.call_hold_btn);
        assertFalse(session.isOnHold());
        click(R.id.call_mute);
        assertTrue(session.isMicMuted());
        click(R.id.call_lauspeaker);
        assertTrue(session.isSpeakerOn());
        click(R.id.dial_pad_btn);
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_dial_pad).getVisibility());
        // Each keypad digit is echoed in the IVR field and also sent as its own DTMF tone, so "5"
        // then "#" gives "5#" and the list ["5", "#"].
        click(R.id.screen_number_dialer_button_5);
        click(R.id.screen_number_dialer_button_hash);
        assertEquals("5#", ((TextView) call.findViewById(R.id.textView_ivr_number)).getText().toString());
        assertEquals(Arrays.asList("5", "#"), session.getSentDtmf());
        // Waits over a second of real time before idling. The check then accepts any 00:ss except
        // 00:00, so the exact second shown doesn't matter.
        Thread.sleep(1100);
        idle();
        assertTrue(status().matches("00:\\d\\d") && !status().equals("00:00"));

        // Ending the call writes exactly one log row with the dialed number and the OUTGOING
        // direction.
        click(R.id.voice_call_cut);
        assertEquals(InviteState.TERMINATED, session.getState());
        assertEquals("Call Terminated...", status());
        List<Contact> rows = rows(call);
        assertEquals(1, rows.size());
        assertEquals("0712345678", rows.get(0).getPhone());
        assertEquals("OUTGOING", rows.get(0).getDirection().name());

        // After another 1.7 s of real time and an idle, the screen has started the home activity
        // and is finishing.
        Thread.sleep(1700);
        idle();
        assertEquals(ActivityHome.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call.isFinishing());
        // Home goes through pause and resume before the recent-calls list is read; the list then
        // holds the one logged call, labelled as outgoing.
        homeScreen.pause().resume();
        idle();
        AllCallsFragment all = find(home.getSupportFragmentManager(), AllCallsFragment.class);
        assertEquals(1, all.recentCallsList.getAdapter().getCount());
        View row = all.recentCallsList.getAdapter().getView(0, null, all.recentCallsList);
        assertEquals("Outgoing call", ((TextView) row.findViewById(R.id.rc_call_type)).getText().toString());
        // homeScreen is local rather than in screen, so tearDown would not finish it.
        homeScreen.pause().stop().destroy();
    }

    @Test
    public void numbersAreNormalisedAndServiceNumbersOrMissingPermissionsPlaceNoCall() {
        // The short number "123" is refused: dialNumber returns false and starts no activity.
        assertFalse(ActivityVoiceCall.dialNumber("123", CallType.Audio));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The number is normalised by dropping the spaces and dash and replacing +94 with a
        // leading 0: "+94 71 234-5678" becomes "0712345678", so the remote URI is
        // "sip:0712345678".
        assertTrue(ActivityVoiceCall.dialNumber("+94 71 234-5678", CallType.Audio));
        CallEngine session = open(shadowOf(app).getNextStartedActivity());
        assertEquals("sip:0712345678", session.getRemotePartyUri());
        // Hangs the session up so it doesn't stay active for the permission check that follows.
        session.hangUpCall();

        // Without RECORD_AUDIO, callNumber places no call, returns false and keeps the number in
        // pendingNumber.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(ActivityVoiceCall.callNumber("0712345678", CallType.Audio));
        assertEquals("0712345678", ActivityVoiceCall.pendingNumber);
    }

    @Test
    public void incomingCallOpensTheScreenIsAnsweredAndEndedByTheFarEnd() {
        CallEngine session = CallEngine.remoteCallIn("sip:0771234567@example.net", CallType.Audio);
        // onIncomingCall returns false here, yet the application has still started the call
        // screen, which open then finds.
        assertFalse(ActivityVoiceCall.onIncomingCall(session));
        assertSame(session, open(shadowOf(app).getNextStartedActivity()));
        // An unanswered incoming call shows the calling text and a visible answer button.
        assertEquals(call.getString(R.string.calling), status());
        assertEquals(View.VISIBLE, call.findViewById(R.id.voice_call_answer).getVisibility());

        click(R.id.voice_call_answer);
        assertEquals(InviteState.INCALL, session.getState());
        assertEquals(View.GONE, call.findViewById(R.id.voice_call_answer).getVisibility());
        // A hang-up from the far end ends the call on the screen and logs it as INCOMING.
        session.remoteHangUp();
        idle();
        assertEquals("Call Terminated...", status());
        assertEquals("INCOMING", rows(call).get(0).getDirection().name());
    }

    @Test
    public void declinedIncomingCallIsListedAsMissed() {
        CallEngine session = CallEngine.remoteCallIn("sip:0771234567@example.net", CallType.Audio);
        open(shadowOf(app).getNextStartedActivity());
        // Cutting an unanswered incoming call rejects it. The transfer-status view shows "Call
        // Rejected" and the row is logged as MISSED.
        click(R.id.voice_call_cut);
        assertEquals(InviteState.TERMINATED, session.getState());
        assertEquals("Call Rejected", ((TextView) call.findViewById(R.id.voice_call_transfer_status)).getText().toString());
        assertEquals("MISSED", rows(call).get(0).getDirection().name());
        List<app.call.db.ContactInfo> missed = AppContext.getInstance().getHistoryService().getCalls();
        assertEquals(1, missed.size());
        assertEquals("0771234567", missed.get(0).getPhotoId());
    }

    @Test
    public void incomingCallDuringAGsmCallIsRejectedWithOneMissedCallNotice() {
        // With a GSM call flagged in the session prefs, opening the screen for the SIP call is
        // enough to reject it.
        SessionPrefs.setIsInAGsmCall(app, true);
        CallEngine session = CallEngine.remoteCallIn("sip:0771234567@example.net", CallType.Audio);
        open(shadowOf(app).getNextStartedActivity());
        // The extra idle lets the posted rejection run before the state is checked.
        idle();
        assertEquals(InviteState.TERMINATED, session.getState());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notice is expected; the first notification's text names the caller's number.
        assertEquals("Missed call from 0771234567",
                String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(1, rows(call).size());
        assertEquals("MISSED", rows(call).get(0).getDirection().name());
        SessionPrefs.setIsInAGsmCall(app, false);
    }

    @Test
    public void incomingCallDuringAGsmCallIsRejectedAndLoggedWithoutTheContactsPermission() {
        // Without READ_CONTACTS the NoContacts query throws. The rejection must still end the
        // session and log a MISSED row.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        SessionPrefs.setIsInAGsmCall(app, true);
        CallEngine session = CallEngine.remoteCallIn("sip:0771234567@example.net", CallType.Audio);
        open(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(InviteState.TERMINATED, session.getState());
        assertEquals("MISSED", rows(call).get(0).getDirection().name());
        SessionPrefs.setIsInAGsmCall(app, false);
    }

    void proximity(Sensor sensor, float distance) {
        // Delivers one proximity reading with the given distance to the registered sensor
        // listeners, then idles so the screen reacts.
        shadowOf(NgnApplication.n()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{distance}).build());
        idle();
    }

    @Test
    public void phoneNearTheEarHoldsOneScreenOffLockThatTheEndedCallReleases() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 0 is near the ear and 5 is far from it.
        shadowOf(sensor).setMaximumRange(5f);
        shadowOf(NgnApplication.n()).addSensor(sensor);
        CallEngine session = dialOut("0712345678", CallType.Audio);
        proximity(sensor, 0f);
        // Keeps the lock taken on the first approach. After moving away and back, only this same
        // lock is checked to be released when the call ends.
        PowerManager.WakeLock first = call.proximityWakeLock;
        assertTrue(first.isHeld());
        proximity(sensor, 5f);
        proximity(sensor, 0f);
        session.remoteHangUp();
        idle();
        assertFalse(first.isHeld());
    }

    void phoneState(String state) {
        // Sends the phone-state broadcast the system uses for GSM call states, carrying the given
        // state, then idles so receivers run.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }

    @Test
    public void gsmCallHoldsTheSipCallAndResumesItWhenIdleButEndsOneStillRinging() {
        CallEngine session = dialOut("0712345678", CallType.Audio);
        // A GSM call going off-hook puts the answered SIP call on hold, and returning to idle
        // resumes it.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(session.isOnHold());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(session.isOnHold());
        // The first screen is finished here because the next open overwrites screen and tearDown
        // would miss it.
        screen.pause().stop().destroy();

        assertTrue(ActivityVoiceCall.dialNumber("0719999999", CallType.Audio));
        CallEngine ringing = open(shadowOf(app).getNextStartedActivity());
        // This second call only rings and is never answered. A ringing GSM call then terminates it
        // instead of holding it.
        ringing.remoteRing();
        idle();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(InviteState.TERMINATED, ringing.getState());
    }

    @Test
    public void phoneRingingAfterAnIncomingCallEndedBeforeItsScreenOpenedKeepsTheCall() {
        CallEngine session = dialOut("0712345678", CallType.Audio);
        // A second call arrives during the first. Its screen intent is captured, but the screen is
        // only built after that caller has hung up.
        CallEngine caller = CallEngine.remoteCallIn("sip:0771234567@example.net", CallType.Audio);
        Intent callerScreen = shadowOf(app).getNextStartedActivity();
        caller.remoteHangUp();
        idle();
        // The screen for the already-ended call is built and destroyed at once. It is not stored
        // in screen, so tearDown won't touch it.
        Robolectric.buildActivity(ActivityVoiceCall.class, callerScreen).setup().pause().stop().destroy();
        // A later GSM ring must leave the first call in progress.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(InviteState.INCALL, session.getState());
    }

    @Test
    public void acceptedTransferMovesTheScreenToTheNewCall() {
        CallEngine session = dialOut("0712345678", CallType.Audio);
        // A transfer request from the far end makes the screen show a confirmation dialog.
        session.remoteRequestTransfer("sip:0779999999@example.net");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting creates transferSession towards the requested URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        CallEngine target = call.transferSession;
        assertEquals("sip:0779999999@example.net", target.getRemotePartyUri());
        target.remoteAnswer();
        idle();
        // Once the target answers, it becomes the current session and is bound to this same
        // activity, so the screen is reused for the new call.
        assertSame(target, ActivityVoiceCall.getCurrentSession());
        assertSame(call, target.getContext());
    }

    @Test
    public void refusedTransferKeepsTheCallAndAFailedNotifyResumesAHeldCall() {
        CallEngine session = dialOut("0712345678", CallType.Audio);
        session.remoteRequestTransfer("sip:0779999999@example.net");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(session.acceptCallTransfer());
        assertSame(session, ActivityVoiceCall.getCurrentSession());

        // The call is held before a failed transfer NOTIFY arrives. The status joins code and
        // reason ("Call Transfer: 486 Busy Here") and the held call is resumed.
        session.hold();
        session.remoteTransferNotify((short) 486, "Busy Here");
        idle();
        assertEquals("Call Transfer: 486 Busy Here",
                ((TextView) call.findViewById(R.id.voice_call_transfer_status)).getText().toString());
        assertFalse(session.isOnHold());
    }

    @Test
    public void sharedFileIsSentToTheCallPeer() throws Exception {
        // Registers first, because the share path needs a registered SIP service.
        register();
        dialOut("0712345678", CallType.Audio);
        // The share menu item starts a chooser for a result, which is captured next.
        shadowOf(call).clickMenuItem(ActivityVoiceCall.MENU_SHARE);
        Intent chooser = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(app.getFilesDir(), "photo.txt");
        // Writes a one-byte file in the app's files directory. Its file Uri is then returned as
        // the chooser's result.
        try (FileWriter w = new FileWriter(file)) {
            w.write("x");
        }
        shadowOf(call).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // filter(e -> true) keeps every event, so the size counts all history events: the sent
        // file must be the only one.
        assertEquals(1, AppContext.getInstance().getHistoryService().getEvents().filter(e -> true).size());
    }

    @Test
    public void answeredVideoCallShowsTheVideoView() {
        // An answered video call shows the video layout, which has the QoS text view but no hold
        // button.
        dialOut("0712345678", CallType.AudioVideo);
        assertNotNull(call.findViewById(R.id.view_call_incall_video_textView_QoS));
        assertNull(call.findViewById(R.id.call_hold_btn));
    }
}
