/*
 * Tests the messages tab against the shared history store. Each row shows the contact's name for a
 * known number, the text, the formatted date and an unseen count. The list follows store changes,
 * but changes made on another thread are applied only when the main looper runs. The clear menu
 * item empties the list, and a destroyed screen stops following the store. The store and the
 * contact list are emptied before each test.
 */
package lk.dialog.hometalk.fenvavia.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.fenvavia.homeTalk.Contact;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.client.core.engine.utils.DateFormatter;
import app.dialog.AppContext;
import lk.dialog.hometalk.R;
import voip.engine.core.model.TextMessage;
import voip.engine.core.services.MessageStore;

@RunWith(RobolectricTestRunner.class)
public class ScreenTabMessagesTest {
    final MessageStore store = AppContext.getInstance().getHistoryService();

    @Before
    public void emptyStores() {
        store.deleteEvents(entry -> true);
        AppContext.getInstance().getContactService().setContacts(new ArrayList<>());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMessagesRefreshesLiveAndClearDeletesAll() throws Exception {
        Contact alice = new Contact();
        alice.name = "Alice";
        alice.phone = "0771234567";
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(alice);
        AppContext.getInstance().getContactService().setContacts(contacts);
        // The message from the unlisted number is newer and marked seen; Alice's message is older
        // and unread.
        TextMessage seen = new TextMessage("sip:0112223334@ims.test", 2000L, "Hi");
        seen.setSeen(true);
        store.addEvent(seen);
        store.addEvent(new TextMessage("sip:0771234567@ims.test", 1000L, "Hello"));

        AppContext.getInstance().getScreenService().show(ScreenTabMessages.class);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenTabMessages.class.getName(), shown.getComponent().getClassName());
        ScreenTabMessages screen = Robolectric.buildActivity(ScreenTabMessages.class, shown).setup().get();
        ListView list = screen.findViewById(R.id.screen_tab_messages_listView);

        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is Alice's although the seen message has the later time.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", text(row, R.id.screen_tab_messages_item_textView_remote));
        assertEquals("Hello", text(row, R.id.screen_tab_messages_item_textView_content));
        assertEquals(DateFormatter.format(new Date(1000L)), text(row, R.id.screen_tab_messages_item_textView_date));
        // Her unseen count is 1, from the Hello message alone.
        assertEquals("1", text(row, R.id.screen_tab_messages_item_textView_unseen));

        // Adding on the main thread updates the adapter at once, giving 3 rows and an unseen count
        // of 2.
        store.addEvent(new TextMessage("sip:0771234567@ims.test", 3000L, "Again"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2", text(list.getAdapter().getView(0, null, list), R.id.screen_tab_messages_item_textView_unseen));

        // a message stored off the main thread refreshes the list on it
        int[] changes = changes(list.getAdapter());
        Thread receiver = new Thread(() -> store.addEvent(new TextMessage("sip:0771234567@ims.test", 4000L, "Later")));
        receiver.start();
        receiver.join();
        // After join nothing has reached the adapter yet: 0 changes and still 3 rows. Idling then
        // applies the change, giving 1 change and 4 rows.
        assertEquals(0, changes[0]);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertEquals(4, list.getAdapter().getCount());

        // Clear deletes every event, leaving an empty adapter.
        shadowOf(screen).clickMenuItem(ScreenTabMessages.CLEAR_MENU_ID);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Counts the adapter's data-set changes. */
    static int[] changes(Adapter adapter) {
        // A one-element array lets the anonymous observer bump a count that the caller reads,
        // since captured locals must be effectively final.
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        return changes;
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheStore() {
        ActivityController<ScreenTabMessages> screen = Robolectric.buildActivity(ScreenTabMessages.class).setup();
        // After destroy, a stored event plus an idle must notify the screen's adapter zero times.
        int[] changes = changes(screen.get().adapter);
        screen.pause().stop().destroy();
        store.addEvent(new TextMessage("sip:0771234567@ims.test", 1000L, "Hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
    }
}
