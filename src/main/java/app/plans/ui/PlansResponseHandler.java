/*
 * Acts as the callback target for the plan-list request run by AsyncHttpTask, turning the JSON
 * reply into BundlePlan entries on ActivityPlans. Only the success handler does work: it releases
 * the waiting UI, parses response.bundleList, reports errors through the activity's handler, then
 * shows the plans.
 */
package app.plans.ui;

import android.view.WindowManager;

import app.plans.model.BundlePlan;
import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnPreExecute;
import app.net.callback.OnSuccess;

import lk.dialog.hometalk.homestate.ActivityPlans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlansResponseHandler {

    public final ActivityPlans activity;



    public PlansResponseHandler(ActivityPlans activity) {
        this.activity = activity;
    }

    @OnPreExecute
    public void onPreExecute() {


    }

    @OnSuccess
    public void handleResponse(String response) {
        JSONObject responseObj;

        // Done before any parsing, so the screen is released on every path, null and failed
        // responses included.
        ActivityPlans.getProgressDialog(activity).dismiss();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A null response means the request threw, so it counts as a connection error.
        if (response != null) {
            try {
                responseObj = new JSONObject(response);
                responseObj = responseObj.getJSONObject("response");
                // A missing key throws JSONException and leads to the request error; the status
                // check ignores case.
                if (responseObj.getString("status").equalsIgnoreCase("success")) {
                    JSONArray bundleList=responseObj.getJSONArray("bundleList");

                    // Each bundle is appended to the activity's plan list, which is not cleared
                    // here; parsedPlan ends up as the last bundle.
                    for(int i=0;i<bundleList.length();i++){
                      activity.parsedPlan = new BundlePlan();
                      JSONObject bundle= bundleList.getJSONObject(i);

                      activity.parsedPlan.setName(bundle.getString("bundleName"));
                      activity.parsedPlan.setWorth(bundle.getString("bundleWorth"));
                      activity.parsedPlan.setValidityPeriod(bundle.getString("validityPeriod"));
                      activity.parsedPlan.setMinutes(bundle.getString("minutes"));
                      // The value is discarded, but a bundle without isActivated throws here,
                      // after earlier bundles are already in the list.
                      bundle.getString("isActivated");

                      ActivityPlans.getPlans(activity).add(activity.parsedPlan);

                    }

                }else {
                    ActivityPlans.getNoConnectionHandler(activity).showRequestError();
                }



            } catch (JSONException e) {
                e.printStackTrace();
                ActivityPlans.getNoConnectionHandler(activity).showRequestError();
            }
        }else{
            ActivityPlans.getNoConnectionHandler(activity).showConnectionError();
        }
        // Runs on every path, after any error has been shown.
        ActivityPlans.showPlans(activity);

    }



    /**
     * Takes no parameter, so invoke drops the exception that dispatchError passes.
     */
    @OnError
    public void onError() {
    }

    @OnBackground
    public void onBackground() {

    }

}
