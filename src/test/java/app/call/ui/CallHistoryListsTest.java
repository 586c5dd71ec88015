/*
 * Robolectric tests for the call-history lists, with the LocalCalls rule providing the app and
 * engine. Each test seeds calls straight into the DAO through log() and attaches a fragment to a
 * bare FragmentActivity with show(). The ListView is then laid out by hand at 480x800, so its rows
 * exist as children before the assertions. The tests cover grouping and swipe-to-delete in the
 * missed list, and tap behaviour in the all-calls list depending on registration. They also cover
 * listing after the stored database version is lowered, and row recycling together with a record
 * that has no number.
 */
package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.fenvavia.homeTalk.Contact;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.CallDirection;
import app.call.CallMedia;
import app.call.db.ContactInfo;
import app.call.db.DatabaseHelper;
import app.call.db.MithraDao;
import app.dialog.AppContext;
import app.home.ui.DialerFragmentTest;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.calls.LocalCalls;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryListsTest {
    @Rule
    public LocalCalls calls = new LocalCalls();
    Application app;
    FragmentActivity host;

    @Before
    public void setUp() {
        app = calls.app;
        // Clears snackbar state, so a message left by an earlier test cannot satisfy a later
        // assertion.
        DialerFragmentTest.clearSnackbars();
    }

    /**
     * Stores a voice call with the given direction, dated minutesAgo minutes before now; for
     * example, 3 gives the current time minus 180000 ms.
     */
    void log(String number, CallDirection type, long minutesAgo) {
        Contact call = new Contact();
        call.setPhone(number);
        call.setDate(System.currentTimeMillis() - minutesAgo * 60000L);
        call.setMedia(CallMedia.VOICE);
        new MithraDao(app).insertCall(call, type, 0L);
    }

    void show(Fragment fragment) {
        // setup() takes the host through create, start and resume, and commitNow adds the fragment
        // synchronously. Idling the main looper then runs whatever work was posted meanwhile.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring and laying out with exact specs is what makes getChildCount and getChildAt return
     * the visible rows.
     */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView with exactly this text. It counts only if isShown holds,
     * which requires the view and all its ancestors to be visible, so a hidden Delete control is
     * not found.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags from x 400 through 250 to 100 over 100 ms at the row's vertical centre, a 300-pixel
     * leftward swipe sent through the list's own touch dispatch.
     */
    static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void missedCallsAreListedInMissedAndDeletedBySwipe() {
        // Two missed calls from one number plus an outgoing call: the missed list shows one
        // grouped row with a count of "(2)" and leaves the outgoing call out.
        log("0771234567", CallDirection.MISSED, 3);
        log("0771234567", CallDirection.MISSED, 2);
        log("0712345678", CallDirection.OUTGOING, 1);
        MissedCallsFragment missed = new MissedCallsFragment();
        show(missed);
        ListView list = missed.callsListView;
        layout(list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("0771234567", text(row, R.id.rc_user_name));
        assertEquals("Missed call", text(row, R.id.rc_call_type));
        assertEquals("(2)", text(row, R.id.callCount));
        assertNull(findText(row, "Delete"));

        // The swipe reveals Delete. Deleting the grouped row removes both missed calls from the
        // database, leaving only the outgoing one.
        swipeLeft(list, row);
        findText(row, "Delete").performClick();
        layout(list);
        assertEquals(0, list.getCount());
        assertEquals(1, new MithraDao(app).getAllCalls().size());
        assertEquals("OUTGOING", new MithraDao(app).getAllCalls().get(0).getDirection().name());
    }

    @Test
    public void tappingARowInAllCallsBackOnlyWhenRegistered() {
        // The missed call is logged as the newer one, and it appears at position 0; position 1 is
        // the outgoing call.
        log("0712345678", CallDirection.OUTGOING, 2);
        log("0771234567", CallDirection.MISSED, 1);
        AllCallsFragment all = new AllCallsFragment();
        show(all);
        ListView list = all.recentCallsList;
        layout(list);
        assertEquals(2, list.getCount());
        assertEquals("Missed call", text(list.getChildAt(0), R.id.rc_call_type));

        // Advancing the main looper by a second runs the tasks due by then, before the tap is
        // checked. While unregistered, the tap shows the check-connection snackbar and starts no
        // activity.
        AppContext.getInstance().getSipService().unregister();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(app.getString(R.string.check_connection_notification), DialerFragmentTest.snackbar(host));
        assertNull(shadowOf(app).getNextStartedActivity());

        AppContext.getInstance().getSipService().register(app, "secret 0112345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(ActivityVoiceCall.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsAreStoredAndListedAfterAnUpdateRaisesTheDatabaseVersion() {
        // Lowers the stored version of the database file by one before the DAO opens it. The test
        // then expects calls to be stored and listed as usual.
        SQLiteDatabase earlier = app.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, Context.MODE_PRIVATE, null);
        earlier.setVersion(DatabaseHelper.DATABASE_VERSION - 1);
        earlier.close();
        log("0771234567", CallDirection.MISSED, 1);
        MissedCallsFragment missed = new MissedCallsFragment();
        show(missed);
        layout(missed.callsListView);
        assertEquals("0771234567", text(missed.callsListView.getChildAt(0), R.id.rc_user_name));
        // Closing the static DAO connection and reading through a fresh DAO checks the stored row
        // count from a new connection.
        MithraDao.close();
        assertEquals(1, new MithraDao(app).getAllCalls().size());
    }

    @Test
    public void recycledRowsShowTheirOwnCallAndACallWithoutANumberIsListed() {
        // Two calls to one number: position 0 is the missed call, drawn in red, and position 1 is
        // the outgoing call.
        log("0771234567", CallDirection.MISSED, 2);
        log("0771234567", CallDirection.OUTGOING, 1);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView parent = new ListView(host);
        CallHistoryAdapter history = new CallHistoryAdapter(host, new ArrayList<>(new MithraDao(app).getCallsForMsisdn("0771234567")));
        // The colour of a freshly inflated row for the outgoing call, which is the baseline a
        // recycled row must return to.
        int plain = ((TextView) history.getView(1, null, parent).findViewById(R.id.rc_call_type)).getCurrentTextColor();
        View row = history.getView(0, null, parent);
        assertEquals(host.getResources().getColor(R.color.red), ((TextView) row.findViewById(R.id.rc_call_type)).getCurrentTextColor());
        // Rebinding the red row to position 1 must reset both its text and its colour.
        history.getView(1, row, parent);
        assertEquals("Outgoing call", text(row, R.id.rc_call_type));
        assertEquals(plain, ((TextView) row.findViewById(R.id.rc_call_type)).getCurrentTextColor());

        // A record with no phone number, with its category set to "MISSED" and its name set to the
        // media name. The phone field holds "10:15 AM", which the row displays as its timestamp.
        ContactInfo withheld = new ContactInfo();
        withheld.setCategory("MISSED");
        withheld.setName(CallMedia.VOICE.name());
        withheld.setPhoneNum("10:15 AM");
        ArrayList<ContactInfo> recent = new ArrayList<>();
        recent.add(withheld);
        View withheldRow = new RecentCallsAdapter(host, recent).getView(0, null, parent);
        assertEquals("Missed call", text(withheldRow, R.id.rc_call_type));
        assertEquals("10:15 AM", text(withheldRow, R.id.rc_timestamp));
    }
}
