/*
 * Receives the sign-up reply through annotated callbacks, and only the @OnSuccess method has a
 * body. It dismisses the progress dialog, restores touch input and parses the JSON. On a success
 * status with a non-empty customerId, it saves the id in SessionPrefs and opens ActivitySignUpOtp.
 * A failed status, an empty id or a JSON parse error shows the request-error message instead.
 */
package app.signup;

import static app.signup.Constants.KEY_STATUS;
import static app.signup.Constants.VALUE_SUCCESS;

import android.content.Intent;
import android.view.WindowManager;

import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnPreExecute;
import app.net.callback.OnSuccess;
import app.prefs.SessionPrefs;

import lk.dialog.hometalk.signup.ActivitySignUp;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpResponseHandler  {
    public final ActivitySignUp activity;

    public SignUpResponseHandler(ActivitySignUp activity) {
        this.activity = activity;
    }

    @OnSuccess
    public void handleSignUpResponse (String output) {
        // The progress dialog and the touch block are undone first, so the screen is usable again
        // whichever branch follows, even if parsing throws.
        try {
            //stop loading dialog
            ActivitySignUp.getProgressDialog(activity).dismiss();

            //enable user interaction
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            JSONObject json = new JSONObject(output);
            // The fields must sit inside a nested response object. For example,
            // {"response":{"status":"SUCCESS","customerId":"42"}} passes, because the status check
            // ignores case.
            JSONObject response = json.getJSONObject("response");

            if (response.getString(KEY_STATUS).equalsIgnoreCase(VALUE_SUCCESS)) {

                // org.json's getString throws JSONException for a missing key, which lands in the
                // catch. The emptiness test covers an id that is present but empty.
                String customerID = response.getString("customerId");
                if(customerID == null || customerID.isEmpty()){
                    ActivitySignUp.getNoConnectionHandler(activity).showRequestError();
                }else{
                    SessionPrefs.setCustomerId(ActivitySignUp.getContext(activity), customerID);
                    Intent myIntent = new Intent(ActivitySignUp.getContext(activity), ActivitySignUpOtp.class);
                    activity.startActivity(myIntent);
                }

            } else {
                ActivitySignUp.getNoConnectionHandler(activity).showRequestError();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ActivitySignUp.getNoConnectionHandler(activity).showRequestError();
        }
    }

    @OnPreExecute
    public void onStart(){
    }


    @OnError
    public void onError(){
    }

    @OnBackground
    public void onBackgroundExecute(){
    }

}
