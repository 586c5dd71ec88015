package lk.dialog.hometalk.homestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.plans.ui.PlansResponseHandler;
import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlansTest {
    ActivityPlans plans;

    @Before
    public void open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        plans = Robolectric.buildActivity(ActivityPlans.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) plans.findViewById(id)).getText().toString();
    }

    void reply(String json) {
        new PlansResponseHandler(plans).handleResponse(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAReplyTheSpinnerGoesAndTheErrorShows() {
        assertFalse(plans.progressDialog.isShowing());
        assertEquals("Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
    }

    @Test
    public void aPlanFromTheReplyCanBeBoughtAndLeadsHome() {
        reply("{\"response\":{\"status\":\"success\",\"bundleList\":[{\"bundleName\":\"Budget Pack\",\"bundleWorth\":\"10\","
                + "\"validityPeriod\":\"30\",\"minutes\":\"100\",\"isActivated\":\"false\"}]}}");
        assertEquals(1, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
        assertEquals("Budget Pack", text(R.id.plan_name));
        assertEquals("$ 10", text(R.id.plan_worth));
        assertEquals("* Valid for 30 days", text(R.id.plan_valid_days));

        plans.findViewById(R.id.button_buy_plan).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.button_buyplan).performClick();
        assertEquals("Budget Pack Activated Successfully!", ((TextView) buy.findViewById(R.id.plan_package_worth)).getText().toString());
        buy.findViewById(R.id.button_buyplan).performClick();
        assertEquals("ACTIVE", SessionPrefs.getActiveState(plans));
        assertEquals(ActivityHome.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrFailedReplyShowsNoPlans() {
        reply("{\"response\":{\"status\":\"success\",\"bundleList\":[]}}");
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
        reply("{\"response\":{\"status\":\"fail\"}}");
        assertEquals("Request Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ViewGroup) plans.findViewById(R.id.planslist)).getChildCount());
    }
}
