/*
 * Checks the plans screen against the local backend rule, reading the rendered plan rows and then
 * driving the buy dialog through to the home screen. A second test stops the server before
 * opening, and then feeds raw JSON replies straight into PlansResponseHandler to check the empty
 * and failed cases. Each helper that acts on the screen idles the main looper afterwards, so
 * posted UI work has run before any view is read.
 */
package lk.dialog.hometalk.homestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.plans.ui.PlansResponseHandler;
import app.prefs.SessionPrefs;
import backend.LocalBackend;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlansTest {
    /**
     * Serves /dtalk/package/list/plans; the three expected rows and the "Talk 100" values match
     * the backend's NORMAL catalog, whose first bundle is worth "5" and valid for "30", shown here
     * as "$ 5" and "* Valid for 30 days".
     */
    @Rule
    public LocalBackend backend = new LocalBackend();
    ActivityPlans plans;

    void open() {
        plans = Robolectric.buildActivity(ActivityPlans.class).setup().get();
        // Setup alone does not run the tasks posted to the main thread, such as handling the plans
        // reply; idling runs them so the list is filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With several rows, findViewById returns the first match in the view tree, so these ids read
     * the first plan's fields.
     */
    String text(int id) {
        return ((TextView) plans.findViewById(id)).getText().toString();
    }

    void reply(String json) {
        // Uses a fresh handler bound to the open screen, so a reply can be tested without any
        // network request.
        new PlansResponseHandler(plans).handleResponse(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePlansFromTheServerCanBeBoughtAndLeadHome() {
        open();
        assertEquals(3, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
        assertEquals("Talk 100", text(R.id.plan_name));
        assertEquals("$ 5", text(R.id.plan_worth));
        assertEquals("* Valid for 30 days", text(R.id.plan_valid_days));

        plans.findViewById(R.id.button_buy_plan).performClick();
        // The dialog's buy button is clicked twice: the first click turns the dialog into the
        // success message, and the second stores ACTIVE and starts the home screen.
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.button_buyplan).performClick();
        assertEquals("Budget Pack Activated Successfully!", ((TextView) buy.findViewById(R.id.plan_package_worth)).getText().toString());
        buy.findViewById(R.id.button_buyplan).performClick();
        assertEquals("ACTIVE", SessionPrefs.getActiveState(plans));
        assertEquals(ActivityHome.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noServerAnEmptyOrAFailedReplyShowNoPlans() {
        // Stopped before open() so the screen's first request fails; the screen must then hide its
        // progress dialog and show "Connection Error" with no rows.
        backend.server.stop();
        open();
        assertFalse(plans.progressDialog.isShowing());
        assertEquals("Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());

        // An empty bundleList only leaves the list empty, while a "fail" status also raises a
        // "Request Error" alert.
        reply("{\"response\":{\"status\":\"success\",\"bundleList\":[]}}");
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
        reply("{\"response\":{\"status\":\"fail\"}}");
        assertEquals("Request Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
    }
}
