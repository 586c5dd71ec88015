/*
 * Drives the contacts tab with one stored contact. A row tap opens an action popup whose entries
 * place audio or audio-video calls through the call screen, or pick a file to send, and a long
 * press opens it only while registered. Registration lives in the shared SIP service, so each test
 * starts and ends unregistered through setRegistered, which the dialer tests also use.
 */
package lk.dialog.hometalk.fenvavia.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.fenvavia.homeTalk.Contact;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.dialog.AppContext;
import app.ui.widgets.ActionPopup;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import voip.engine.core.model.MessageEntry;
import voip.sip.engine.events.MediaType;
import voip.sip.engine.session.CallEngine;
import voip.sip.stack.media.CallType;

@RunWith(RobolectricTestRunner.class)
public class ScreenTabContactsTest {
    ScreenTabContacts screen;
    ListView list;

    /**
     * Changes registration on the shared service, then advances the main looper one second so the
     * queued registration work has run before the caller checks state.
     */
    static void setRegistered(boolean registered) {
        if (registered) {
            AppContext.getInstance().getSipService().register(null, "secret 0770000000");
        } else {
            AppContext.getInstance().getSipService().unregister();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void openWithOneContact() {
        // Starting unregistered makes the long-press test see the unregistered case whatever ran
        // before it.
        setRegistered(false);
        Contact bob = new Contact();
        bob.name = "Bob";
        bob.setDisplayName("B");
        bob.phone = "0771234567";
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(bob);
        AppContext.getInstance().getContactService().setContacts(contacts);
        // Call permissions are granted before the activity is built, so the call actions can start
        // the call screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityVoiceCall.CALL_PERMISSIONS);
        screen = Robolectric.buildActivity(ScreenTabContacts.class).setup().get();
        list = screen.findViewById(R.id.screen_tab_contacts_listView);
        // Idling lets queued list work finish, so row 0 exists before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unregister() {
        setRegistered(false);
    }

    /**
     * Clicks row 0 and returns the popup the screen now holds, or null when none was opened.
     */
    ActionPopup tap() {
        shadowOf(list).performItemClick(0);
        return ScreenTabContacts.getActionPopup(screen);
    }

    /**
     * Reads the last intent the screen started, checks that it targets the call screen, and finds
     * the session by its id extra parsed as a long; a missing extra makes parseLong throw.
     */
    CallEngine placedCall() {
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityVoiceCall.class.getName(), shown.getComponent().getClassName());
        return CallEngine.getSession(Long.parseLong(shown.getStringExtra("id")));
    }

    @Test
    public void tapOpensThePopupWhoseCallAndVideoPlaceCallsThroughTheCallScreen() {
        TextView name = list.getChildAt(0).findViewById(R.id.screen_tab_contacts_item_textView_name);
        assertEquals("Bob", name.getText().toString());
        ActionPopup popup = tap();
        assertTrue(popup.window.isShowing());
        // The popup has five actions; the tests use index 0 for audio, 1 for video and 4 for
        // attach.
        assertEquals(5, popup.actions.getChildCount());
        popup.actions.getChildAt(0).performClick();
        assertFalse(popup.window.isShowing());
        CallEngine audio = placedCall();
        assertEquals(CallType.Audio, audio.getMediaType());
        assertTrue(audio.getRemotePartyUri().contains("0771234567"));

        // A fresh tap is needed because choosing an action closed the popup.
        tap().actions.getChildAt(1).performClick();
        assertEquals(CallType.AudioVideo, placedCall().getMediaType());
    }

    @Test
    public void longPressOpensThePopupOnlyWhileRegistered() {
        // The listener is called directly for position 0; while unregistered it leaves no popup
        // behind.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertNull(ScreenTabContacts.getActionPopup(screen));
        setRegistered(true);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(ScreenTabContacts.getActionPopup(screen).window.isShowing());
    }

    @Test
    public void attachPicksAFileAndSendsItToTheContact() throws Exception {
        setRegistered(true);
        tap().actions.getChildAt(4).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScreenTabContacts.ATTACH_REQUEST, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // A one-byte temp file gives the picker result a real file URI to send.
        File file = File.createTempFile("attach", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        // Returning RESULT_OK with that URI makes the screen send the file; history is then
        // filtered to file-transfer entries, and the first of them must name the contact's number.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        List<MessageEntry> sent = AppContext.getInstance().getHistoryService().getEvents()
                .filter(entry -> entry.getMediaType() == MediaType.FILE_TRANSFER);
        assertEquals("0771234567", sent.get(0).getRemoteParty());
    }
}
