/*
 * Welcome screen that, on a tap of Next, requests a token from a remote endpoint, stores it, posts
 * it to an activation endpoint and opens the OTP sign-up screen when activation succeeds. Control
 * runs click, showProgressView, getToken, CallBackToken.onPostExecute, initialActivation,
 * CallBackInitialActivation.onPostExecute, then startSignUpActivity or InvalidConnection. The two
 * callbacks share the token through SessionPrefs, and the second accepts a response only if it
 * echoes the token captured when its request was built. A failure either restores the slider with
 * a Snackbar so the user can retry, or opens InvalidConnection with error texts and finishes this
 * activity.
 */
package lk.dialog.hometalk.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnPreExecute;
import app.net.callback.OnSuccess;

import app.net.http.AsyncHttpTask;

import app.prefs.SessionPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.regex.Pattern;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;
import lk.dialog.hometalk.util.Connectivity;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
/**
 * Application welcome screen class
 */
public class ActivityStartLauncher extends AppCompatActivity {

    /**
     * next, progressView and sliderView are always switched together by closeProgressView and
     * showProgressView, so only one of the two panels is visible at a time.
     */
    public Button next;
    public LinearLayout progressView, sliderView;

    public static boolean isNextClicked = false;

    /**
     * The activity itself, kept so the inner callback classes can pass a Context to SessionPrefs
     * and to new Intents.
     */
    public Context pContext = this;

    /**
     * Hide the progress view
     */
    private void closeProgressView() {
        // Re-enabling next lets the user start the request chain again; every error path that
        // keeps this screen open calls this.
        next.setEnabled(true);
        progressView.setVisibility(View.GONE);
        sliderView.setVisibility(View.VISIBLE);
    }

    /**
     * Show the progress view
     */
    private void showProgressView() {
        // Disabling next stops a second tap from starting a parallel token request while one is
        // running.
        next.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        sliderView.setVisibility(View.GONE);
    }

    /**
     * Start the sign up screen
     */
    private void startSignUpActivity(final String mobileno) {
        // Puts the panels back in their idle state before this activity is finished.
        closeProgressView();
        Intent intent = new Intent(this, ActivitySignUpOtp.class);
        // The mobile number from the activation response goes under the key otp_sent_message.
        intent.putExtra("otp_sent_message", mobileno);
        startActivity(intent);
        // finish() takes the welcome screen off the back stack, so Back from the sign-up screen
        // does not come here.
        finish();
    }

    @Keep
    /**
     * Methods to get vobb token
     */
    public void getToken() {
        // Request without parameters; the response is handled by CallBackToken.onPostExecute,
        // which continues to initialActivation only on success.
        new AsyncHttpTask("https://voice-client.example/client/tokenrequest", new ActivityStartLauncher.CallBackToken())
                .execute();
    }


    /**
     * Callback to get vobb token
     */
    class CallBackToken {

        public CallBackToken() {
        }

        @OnPreExecute
        public void onStart() {

        }

        @OnBackground
        public void onBackgroundExecute() {
        }

        /**
         * No work happens here; only onPostExecute changes the screen.
         */
        @OnError
        public void onError() {

        }

        @OnSuccess
        public void onPostExecute(final String json) {
            // Only JSONException is caught: a missing result, token or status key ends in the
            // catch below and opens InvalidConnection.
            try {
                // A null or empty body is handled like a connection failure by the outer else
                // branch.
                if (json != null && !json.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(json);
                    String token = jsonObject.getJSONObject("result").getString("token");
                    String status = jsonObject.getJSONObject("result").getString("status");
                    // The token must be non-empty and status must equal success before anything is
                    // stored.
                    if (token != null && !token.isEmpty()) {
                        if (status.equals("success")) {
                            // The same token becomes both the session token and the initial
                            // connectivity-check token, replacing the value onCreate seeded.
                            SessionPrefs.setVobbToken(pContext, token);
                            SessionPrefs.setInitialConCheckToken(pContext, token);

                            // Splits the stored token on underscores and uses the second piece as
                            // the number, so the token must contain at least one underscore.
                            String splitToken[] = SessionPrefs.getVobbToken(pContext).split("_");

                            String phone_number = splitToken[1];

                            // Local number: a leading zero plus the last nine digits of the token's number part
                            String phone_newNumber = "0" + phone_number.substring((phone_number.length() - 9), (phone_number.length()));
                            // Example: a number part 94771234567 (length 11) gives substring(2,
                            // 11) = 771234567 and phone_newNumber 0771234567, which matches
                            // exactly ten digits; a part shorter than nine characters makes
                            // substring throw before this check.
                            String regexa = "^\\d{10}$";
                            if (Pattern.matches(regexa, phone_newNumber)) {
                                // Only a ten-digit number is saved and set as the Crashlytics user
                                // ID; with any other result activation still goes ahead.
                                SessionPrefs.setMyNumber(pContext, phone_newNumber);
                                FirebaseCrashlytics.getInstance().setUserId(phone_newNumber);
                            }

                            // Runs whether or not the number passed the check.
                            initialActivation();


                        } else {
                            // A non-success status clears the app-start value; mainError and
                            // subError must still be present, or the catch runs, but the generic
                            // texts below are shown instead of them.
                            SessionPrefs.setAppStart(pContext, null);
                            String mainerror = jsonObject.getJSONObject("result").getString("mainError");
                            String suberror = jsonObject.getJSONObject("result").getString("subError");
                            Intent intent = new Intent(pContext, InvalidConnection.class);
                            intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                            intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");

                            startActivity(intent);
                            finish();
                        }


                    } else {
                        // A success-shaped body with an empty token keeps this screen open so the
                        // user can tap Next again.
                        Snackbar.make(findViewById(android.R.id.content), "Error in token generation ", Snackbar.LENGTH_LONG).show();
                        ActivityStartLauncher.this.closeProgressView();
                    }

                } else {
                    ActivityStartLauncher.this.closeProgressView();
                    Intent intent = new Intent(pContext, InvalidConnection.class);
                    intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                    intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                // Parse failure restores the panels, then leaves for the error screen with the
                // generic advice.
                ActivityStartLauncher.this.closeProgressView();
                e.printStackTrace();
                Intent intent = new Intent(pContext, InvalidConnection.class);
                intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Sends the stored token as the form field token and gives the same value to the callback for
     * the echo check.
     */
    public void initialActivation() {
        ArrayList<NameValuePair> nameValuePairs;
        nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));

        // Captured now so the callback compares against the token that was sent with this request.
        String authToken = SessionPrefs.getVobbToken(this);

        new AsyncHttpTask("https://voice-client.example/client/initialactivation", new CallBackInitialActivation(authToken), nameValuePairs)
                .execute();

    }

    class CallBackInitialActivation {

        /**
         * Token sent with the activation request; compared with the token in the response.
         */
        public String token;

        public CallBackInitialActivation(String newToken) {
            this.token = newToken;
        }

        @OnPreExecute
        public void onStart() {
        }

        @OnBackground
        public void onBackgroundExecute() {
        }

        @OnError
        public void onError() {
        }

        @OnSuccess
        public void onPostExecute(final String json) {
            // These stay empty unless the branch that needs them reads them.
            String status = "";
            String error_desc = "";
            String mobileno = "";

            try {
                if (json != null && !json.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(json);
                    status = jsonObject.getJSONObject("result").getString("status");
                    String tokenJson1 = jsonObject.getJSONObject("result").getString("token");

                    if (tokenJson1 != null && !tokenJson1.isEmpty()) {
                        // A response is accepted only if it echoes the token this request sent; a
                        // mismatch shows Invalid Response and keeps the screen open.
                        if (tokenJson1.equals(this.token)) {
                            if (status != null && !status.isEmpty()) {
                                if (status.equals("success")) {

                                    // mobileno is required on success; a missing key goes to the
                                    // catch.
                                    mobileno = jsonObject.getJSONObject("result").getString("mobileno");
                                    startSignUpActivity(mobileno);
                                    Snackbar.make(findViewById(android.R.id.content), "OTP sent to owner Mobile : " + mobileno, Snackbar.LENGTH_INDEFINITE).show();
                                } else {
                                    // On failure mobileno, error_desc, mainError and subError are
                                    // all read, so any missing one sends control to the catch
                                    // instead.
                                    SessionPrefs.setAppStart(pContext, null);
                                    mobileno = jsonObject.getJSONObject("result").getString("mobileno");
                                    error_desc = jsonObject.getJSONObject("result").getString("error_desc");
                                    String mainError = jsonObject.getJSONObject("result").getString("mainError");
                                    String subError = jsonObject.getJSONObject("result").getString("subError");
                                    Intent intent = new Intent(pContext, InvalidConnection.class);
                                    // Server texts are passed on only when mainError contains
                                    // Voice service, for example Voice service unavailable; any
                                    // other text gets the generic restart advice.
                                    if (mainError.contains("Voice service")) {
                                        intent.putExtra("main_error", mainError);
                                        intent.putExtra("sub_error", subError);
                                    } else {
                                        intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                                        intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                                    }

                                    startActivity(intent);
                                    finish();


                                    Snackbar.make(findViewById(android.R.id.content), "Error in sending OTP : " + error_desc, Snackbar.LENGTH_LONG).show();

                                }

                            } else {
                                ActivityStartLauncher.this.closeProgressView();

                                Snackbar.make(findViewById(android.R.id.content), "Invalid Response ", Snackbar.LENGTH_LONG).show();

                            }
                        } else {
                            ActivityStartLauncher.this.closeProgressView();
                            Snackbar.make(findViewById(android.R.id.content), "Invalid Response ", Snackbar.LENGTH_LONG).show();


                        }
                    } else {
                        ActivityStartLauncher.this.closeProgressView();
                        Snackbar.make(findViewById(android.R.id.content), "Invalid Response ", Snackbar.LENGTH_LONG).show();

                    }

                } else {
                    // Empty or null body: same generic error screen as a parse failure.
                    ActivityStartLauncher.this.closeProgressView();
                    Intent intent = new Intent(pContext, InvalidConnection.class);
                    intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                    intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                ActivityStartLauncher.this.closeProgressView();
                e.printStackTrace();
                Intent intent = new Intent(pContext, InvalidConnection.class);
                intent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                intent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                startActivity(intent);
                finish();
            }

        }
    }


    /**
     * The onCreate() method is implemented to perform the basic application
     * startup logic that should happen only once for the entire life of the
     * activity. Retrieve widget refrence to variables from the layout to
     * respond to UI events
     *
     * @param savedInstanceState a mapping from String keys to various Parcelable
     *                           values.
     */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain button_nxt, ProvisioningProgressView12 and ProvisioningView12,
        // since the fields below are used without null checks.
        setContentView(R.layout.android_onboarding_one);

        setActionBarTitle("Setting up");

        next = findViewById(R.id.button_nxt);

        progressView = findViewById(R.id.ProvisioningProgressView12);
        sliderView = findViewById(R.id.ProvisioningView12);

        // Starts in the idle state that closeProgressView also produces.
        progressView.setVisibility(View.GONE);
        sliderView.setVisibility(View.VISIBLE);

        // Each tap disables next and starts the token request chain.
        next.setOnClickListener(v -> {
            showProgressView();
            getToken();

        });

        // Seeds the connectivity-check token with a fixed placeholder before the check below; a
        // successful token response overwrites it.
        SessionPrefs.setInitialConCheckToken(pContext, "00000000-0000-0000-0000-000000000000_94117xxxxxx");

        // Runs at startup, independent of the Next button.
        Connectivity.checkVobbConnectivity(pContext);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }


    public void setActionBarTitle(String title) {
        // getSupportActionBar() returns null when the theme has no action bar, so this needs a
        // theme that provides one.
        getSupportActionBar().setTitle(title);
    }
}
