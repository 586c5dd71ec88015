/*
 * Runs the one-time-password step of sign-up, from fetching a session token to provisioning the
 * line and opening the main screen. When no token is stored, onCreate calls getToken.
 * TokenCallBack saves the returned token and then calls initialActivation, whose InitialCallBack
 * reports the owner mobile the OTP went to. VerifyOTP posts the field code with the stored token,
 * and VerifyOTPCallBack accepts the reply only when it echoes that same token. On success it
 * stores the credentials encrypted, logs a sign_up event, calls changeAPN and moves to Main. The
 * field code and the token in SessionPrefs are the state that these requests share.
 */
package lk.dialog.hometalk.signup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.net.http.AsyncHttpTask;
import app.crypto.KeyStoreEncryptor;
import app.signup.Constants;
import app.signup.FirstDigitWatcher;
import app.signup.SecondDigitWatcher;
import app.signup.ThirdDigitWatcher;
import app.signup.FourthDigitWatcher;
import app.signup.VerifyClickListener;
import app.signup.ResendCountDownTimer;
import app.signup.OtpDialogOkListener;
import app.signup.NoOpDialogListener;
import app.prefs.SessionPrefs;
import app.dialog.AppContext;
import app.net.callback.OnSuccess;
import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnPreExecute;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.home.InvalidConnection;
import lk.dialog.hometalk.util.Connectivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views and OTP state that the inner callback classes read and update when each network
 * reply arrives, so every callback assumes onCreate has already bound the views.
 */
@Keep
public class ActivitySignUpOtp extends AppCompatActivity {


    public Button btnResend;
    public TextView timeCounter;
    public LinearLayout progressBarLayout;
    public TextView errorText;
    public Button btnVerify;
    public EditText verifySMS1;
    public EditText verifySMS2;
    public EditText verifySMS3;
    public EditText verifySMS4;
    /**
     * Sent as the otp value by both VerifyOTP and changeAPN; nothing in this class assigns it, so
     * it has to be set before either request is built or null is posted.
     */
    public String code;
    /**
     * The activity itself as a Context, so the inner callback classes can pass it to SessionPrefs,
     * intents and dialogs without writing ActivitySignUpOtp.this.
     */
    public Context pContext = this;
    public String code1;
    public String code2;
    public String code3;
    public String code4;
    /**
     * Assigned by TimeCount; onResume cancels and restarts it, which relies on onCreate having
     * called TimeCount first, or onResume would hit a null field.
     */
    public CountDownTimer countDownTimer;
    public TextView otpSentView;
    public LinearLayout provisioningView;
    public LinearLayout progressView;
    public FirebaseAnalytics mFirebaseAnalytics;

    public static final String TAG = "lk.dialog.hometalk.signup.ActivitySignUpOtp";

    public KeyStoreEncryptor encryptor;

    /**
     * Builds a ResendCountDownTimer for 31000 ms with 1000 ms ticks and keeps the started
     * instance, since CountDownTimer.start() returns the timer itself.
     */
    private void TimeCount() {
        countDownTimer = new ResendCountDownTimer(this, 31000, 1000).start();
    }


    /**
     * Returns the last run of exactly six digits that stands as a whole word, or "" when there is
     * none; for "code 123456 ref 654321" the loop overwrites the result and ends with "654321",
     * and "1234567" gives no match because of the word boundaries.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }


        return code;


    }

    /**
     * The View parameter gives the signature Android requires of a layout onClick handler; the
     * method just hands off to normal back navigation.
     */
    public void SignupBackArrowOtp(View view) {


        onBackPressed();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_signup_otp);

        setActionBarTitle("Setting up");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        btnResend = (Button) findViewById(R.id.button_resend);
        timeCounter = (TextView) findViewById(R.id.resend_count);
        errorText = (TextView) findViewById(R.id.error_text);
        progressBarLayout = (LinearLayout) findViewById(R.id.SignupOtpProgress);
        verifySMS1 = (EditText) findViewById(R.id.otpET1);
        verifySMS2 = (EditText) findViewById(R.id.otpET2);
        verifySMS3 = (EditText) findViewById(R.id.otpET3);
        verifySMS4 = (EditText) findViewById(R.id.otpET4);
        otpSentView = (TextView) findViewById(R.id.signup_title_otp2);
        btnVerify = (Button) findViewById(R.id.button_verify_otp);
        provisioningView = (LinearLayout) findViewById(R.id.ProvisioningView);
        progressView = (LinearLayout) findViewById(R.id.ProvisioningProgressView);
        provisioningView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);


        // getStringExtra returns null when the extra is missing, and String.concat(null) throws
        // NullPointerException, so the launching intent must carry otp_sent_message.
        String otpSentMessage = getIntent().getStringExtra("otp_sent_message");
        String titleMessage = "OTP sent to owner Mobile : ".concat(otpSentMessage);
        String otpReceivedMessage = getString(R.string.signup_otp_title).concat(otpSentMessage);
        otpSentView.setText(otpReceivedMessage);
        Snackbar.make(findViewById(android.R.id.content), titleMessage, Snackbar.LENGTH_INDEFINITE).show();


        // A token is requested only when none is stored, and only when the initial-connectivity
        // preference is non-null once the connectivity check has run; if a token already exists,
        // this screen makes no activation call until Resend is pressed.
        if (SessionPrefs.getVobbToken(this) == null) {
            Connectivity.checkVobbConnectivity(pContext);

            if (SessionPrefs.getInitialConnectivity(pContext) != null) {
                getToken();
            }
        }


        // Each of the four single-digit boxes gets its own watcher, and each watcher is given this
        // activity.
        verifySMS1.addTextChangedListener(new FirstDigitWatcher(this));

        verifySMS2.addTextChangedListener(new SecondDigitWatcher(this));

        verifySMS3.addTextChangedListener(new ThirdDigitWatcher(this));

        verifySMS4.addTextChangedListener(new FourthDigitWatcher(this));


        btnVerify.setOnClickListener(new VerifyClickListener(this));
        // Resend asks for activation again, which is the call whose success reply reports that the
        // OTP was sent, and starts a new 31 s countdown.
        btnResend.setOnClickListener(view -> {

            initialActivation();
            TimeCount();

        });

        // This first timer must exist before onResume runs, because onResume calls cancel() and
        // start() on the field.
        TimeCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the record-audio request code is handled; any other code falls through to default
        // and is ignored.
        switch (requestCode) {
            case Constants.REQUEST_CODE_RECORD_AUDIO:
                boolean recordAudioPermission = false;
                int rc = 0;


                // rc advances with each permission so that grantResults[rc] always reads the
                // result that matches permissions[rc].
                for (String permission : permissions) {
                    String resultLog = " Permission " + permission + "result :: " + requestCode + " , " + grantResults[rc] + " grant result lenght : " + grantResults.length;
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        // A grant marks the retry. A refusal shows the explanatory dialog only
                        // while Android still offers a rationale; once the user has chosen not to
                        // be asked again, shouldShowRequestPermissionRationale returns false and
                        // nothing is shown.
                        if (grantResults.length > 0 && grantResults[rc] == PackageManager.PERMISSION_GRANTED) {

                            recordAudioPermission = true;
                        }else {
                            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {


                                Connectivity.showPermissionDialog(this, "Call Record Permission is Mandatory", "Please provide call record permission to function this app. This will only allow the app to access the microphone during a call.");

                            }
                        }
                    }else if(permission.equals(Manifest.permission.WRITE_CONTACTS) || permission.equals(Manifest.permission.READ_CONTACTS)){
                        if (grantResults.length > 0) {
                            boolean write_contact = grantResults[rc] == PackageManager.PERMISSION_GRANTED;

                        }

                    }
                    rc++;
                }

                // VerifyOTP is called again only after record audio is granted, because VerifyOTP
                // sends its request only when Connectivity.requestPermissions returns true.
                if (recordAudioPermission) {
                    VerifyOTP();
                }



                break;


            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
        // CountDownTimer.start() restarts from the full 31 s, so every return to this screen
        // resets the countdown and hides Resend again. The running countdown is cancelled first,
        // as start() alone would add a second tick chain to it.
        countDownTimer.cancel();
        countDownTimer.start();
        btnResend.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Posts the stored customer id to a relative endpoint; ResendOTPCallBack blocks touches on the
     * window before the call and lets them through again in its success handler.
     */
    public void ResendOTP() {
        ArrayList<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("customerId", SessionPrefs.getCustomerId(pContext)));
        AsyncHttpTask asyncHttpTask = new AsyncHttpTask("dtalk/customer/signUp/resend/otp", new ResendOTPCallBack(), postParams);
        asyncHttpTask.execute();
    }

    /**
     * getSupportActionBar() returns null when the theme provides no action bar, so this needs a
     * theme that has one.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void VerifyOTP() {
        // Stays "NA" when getDeviceId throws, for example a SecurityException when the app lacks
        // phone-state access, because the empty catch below keeps the default.
        String imeiNumber = "NA";
        TelephonyManager mTelephony;
        mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The phone state permission is queried, but the result is not used
        androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        // Without record-audio permission nothing is sent and the views stay as they are;
        // onRequestPermissionsResult re-enters this method after a grant.
        if (Connectivity.requestPermissions(this, Constants.REQUEST_CODE_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO})){

            try {
                imeiNumber = mTelephony.getDeviceId();
            } catch (Exception ex) {
            }

            ArrayList<NameValuePair> postParams = new ArrayList<>();
            postParams.add(new BasicNameValuePair("otp", code));
            postParams.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));
            postParams.add(new BasicNameValuePair("imei", imeiNumber));


            // The token is captured when the request is made and handed to the callback, which
            // compares it with the token echoed in the reply.
            String token = SessionPrefs.getVobbToken(this);


            AsyncHttpTask asyncHttpTask = new AsyncHttpTask("https://vobb-client.example/client/otpvalidation", new VerifyOTPCallBack(token), postParams);
            asyncHttpTask.execute();

            // Swaps the entry form for the progress view; each failure branch in VerifyOTPCallBack
            // swaps them back.
            provisioningView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Posts the stored token, so it must run after TokenCallBack has saved one; InitialCallBack
     * handles the reply.
     */
    public void initialActivation() {
        ArrayList<NameValuePair> postParams = new ArrayList<>();

        postParams.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));

        AsyncHttpTask asyncHttpTask = new AsyncHttpTask("https://vobb-client.example/client/initialactivation", new InitialCallBack(), postParams);
        asyncHttpTask.execute();

    }

    public void getToken() {
        // Sends no parameters; TokenCallBack saves the token and chains initialActivation.
        AsyncHttpTask asyncHttpTask = new AsyncHttpTask("https://vobb-client.example/client/tokenrequest", new TokenCallBack());
        asyncHttpTask.execute();
    }

    /**
     * Runs only after a successful verification and reuses the same stored token and OTP code.
     */
    public void changeAPN(){
        ArrayList<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));
        postParams.add(new BasicNameValuePair("otp", code));

        AsyncHttpTask asyncHttpTask = new AsyncHttpTask("https://vobb-client.example/client/apnchange" , new ChangeAPNCallBack(), postParams);
        asyncHttpTask.execute();
    }





    public void encryptText(String pass) {
        try {
        	// The key alias comes from the preferences under LKDIALOGALIAS, and that same string
        	// is the default when no alias is saved.
        	String keyName = AppContext.getInstance().getPreferences().getString("LKDIALOGALIAS", "LKDIALOGALIAS");
            KeyStoreEncryptor.getInstance(pContext).encryptAndStore(keyName, pass);

        } catch (UnrecoverableEntryException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | IOException | NoSuchPaddingException | InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException | SignatureException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }


    }

    /**
     * The snackbar is anchored on android.R.id.content, which is a FrameLayout, so its layout
     * params cast to FrameLayout params, and TOP gravity moves it from the bottom edge to the top.
     */
    private void showSnakBarResponse(String msg) {

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);

        View view = snackbar.getView();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Reply handler for ResendOTP; onStart makes the window ignore touches, and onPostExecute
     * clears that flag before it parses the reply.
     */
    @Keep
    class ResendOTPCallBack {
        public ResendOTPCallBack() {
        }

        @OnBackground
        public void onBackgroundExecute() {

        }

        @OnSuccess
        public void onPostExecute(String response) {

            btnResend.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            try {
                JSONObject status = new JSONObject(response).getJSONObject("response");
                String msg = "";
                if (response != null) {
                    msg = status.getString("status");
                    String message = status.getString("message");
                    // A toast shows the server message only when the status is success; any other
                    // status gives no feedback.
                    if (msg.equals("success")) {
                        Toast.makeText(pContext, message, Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }


        }

        @OnError
        public void onError() {

        }

        @OnPreExecute
        public void onStart() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }
    }

    /**
     * Handles the activation reply. A success status shows the owner mobile, and any other status
     * sends the user to the connection-error screen.
     */
    class InitialCallBack {
        public InitialCallBack() {
        }

        @OnBackground
        public void onBackgroundExecute() {

        }

        @OnSuccess
        public void onPostExecute(String response) {
            // Hides the Resend button again, whatever the result, together with the progress bar.
            btnResend.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);

            String ownerMobile = "";
            String errorDesc = "";

            try {
                // A null or empty body gives the unable-to-connect snackbar; any missing JSON key
                // throws JSONException and ends in the catch with the same message.
                if (response != null && !response.isEmpty()) {
                    JSONObject res = new JSONObject(response);
                    String resStatus = res.getJSONObject("result").getString("status");

                    if (resStatus != null && !resStatus.isEmpty()) {
                        if (resStatus.equals("success")) {
                            ownerMobile = res.getJSONObject("result").getString("mobileno");
                            Snackbar.make(findViewById(android.R.id.content), "OTP sent to owner Mobile : " + ownerMobile, Snackbar.LENGTH_INDEFINITE).show();
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("Owner number",ownerMobile);

                        } else {
                            // Clears the app-start flag so the app does not treat sign-up as
                            // finished, then replaces this screen with InvalidConnection showing
                            // fixed advice text; mainError and subError must still be present, or
                            // getString throws into the catch.
                            SessionPrefs.setAppStart(pContext, null);
                            ownerMobile = res.getJSONObject("result").getString("mobileno");
                            errorDesc = res.getJSONObject("result").getString("error_desc");

                            String mainError = res.getJSONObject("result").getString("mainError");
                            String subError = res.getJSONObject("result").getString("subError");
                            Intent showError = new Intent(pContext, InvalidConnection.class);
                            showError.putExtra("main_error", "Something went terribly wrong. Please try the following");
                            showError.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                            startActivity(showError);
                            finish();
                            Snackbar.make(findViewById(android.R.id.content), "Error in sending OTP : " + errorDesc, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Invalid Response ", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Oops! We're unable connect at the moment ", Snackbar.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Oops! We're unable connect at the moment ", Snackbar.LENGTH_LONG).show();

            }


        }

        @OnError
        public void onError() {

        }

        @OnPreExecute
        public void onStart() {

        }
    }

    /**
     * Handles the APN change reply; "apn change success" produces no output, and every other
     * outcome shows a snackbar.
     */
    class ChangeAPNCallBack {
        public ChangeAPNCallBack() {
        }

        @OnBackground
        public void onBackgroundExecute() {

        }

        @OnSuccess
        public void onPostExecute(String response) {
            String resStatus = "";
            String errorDesc = "";
            try {
                if (response != null && !response.isEmpty()) {
                    JSONObject res = new JSONObject(response);
                    resStatus = res.getJSONObject("result").getString("status");

                    if (resStatus != null && !resStatus.isEmpty()) {
                        if (!resStatus.equals("apn change success")) {
                            // optString returns "" for a missing error_desc instead of throwing,
                            // so a failure without a description still reaches the snackbar.
                            errorDesc = res.getJSONObject("result").optString("error_desc");
                            Snackbar.make(findViewById(android.R.id.content), "Error in apn change" + errorDesc, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Malformed apn change Response ", Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Null apn change Response ", Snackbar.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Malformed apn change Response ", Snackbar.LENGTH_LONG).show();

            }


        }

        @OnError
        public void onError() {

        }

        @OnPreExecute
        public void onStart() {

        }
    }

    /**
     * Handles the token reply; both token and status must be present, or getString throws and the
     * malformed-response snackbar is shown.
     */
    class TokenCallBack {
        public TokenCallBack() {
        }

        @OnBackground
        public void onBackgroundExecute() {

        }

        @OnSuccess
        public void onPostExecute(String response) {
            String token = "";
            String resStatus = "";
            try {
                if (response != null && !response.isEmpty()) {
                    JSONObject res = new JSONObject(response);
                    token = res.getJSONObject("result").getString("token");
                    resStatus = res.getJSONObject("result").getString("status");

                    // An empty token is reported as a generation error whatever the status says.
                    if (token != null && !token.isEmpty()) {
                        if (resStatus.equals("success")) {
                            // The token must be saved before initialActivation runs, because
                            // initialActivation reads it back from SessionPrefs.
                            SessionPrefs.setVobbToken(pContext, token);
                            initialActivation();

                        } else {


                            // Clears the app-start flag and replaces this screen with
                            // InvalidConnection using the fixed advice text, as InitialCallBack
                            // does.
                            SessionPrefs.setAppStart(pContext, null);
                            String mainError = res.getJSONObject("result").getString("mainError");
                            String subError = res.getJSONObject("result").getString("subError");
                            Intent showError = new Intent(pContext, InvalidConnection.class);
                            showError.putExtra("main_error", "Something went terribly wrong. Please try the following");
                            showError.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                            startActivity(showError);
                            finish();

                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Error in token generation ", Snackbar.LENGTH_LONG).show();
                    }


                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Oops! We're unable connect at the moment", Snackbar.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Malformed Token Generation Response ", Snackbar.LENGTH_LONG).show();

            }


        }

        @OnError
        public void onError() {

        }

        @OnPreExecute
        public void onStart() {

        }
    }

    /**
     * Handles the OTP validation reply and holds the token the request was made with, so the reply
     * can be matched against it.
     */
    public class VerifyOTPCallBack {
        public final ActivitySignUpOtp otpActivity = ActivitySignUpOtp.this;
        public String token;
        public VerifyOTPCallBack(String pToken) {
            this.token = pToken;
        }

        /**
         * Builds a Register/Cancel dialog whose button listeners are given this callback object.
         */
        private void popupCustomerRegisterRequest() {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(pContext);
            dlgAlert.setPositiveButton("Register", new OtpDialogOkListener(this));
            dlgAlert.setNegativeButton("Cancel", new NoOpDialogListener(this));
            dlgAlert.create().show();
        }

        @OnBackground
        public void onBackgroundExecute() {

        }

        @OnSuccess
        public void onPostExecute(String response) {


            String b_number = "";
            String password = "";
            String resStatus = "";
            String resToken = "";
            String errorDesc = "";


            try {
                if (response != null && !response.isEmpty()) {
                    JSONObject res = new JSONObject(response);
                    resStatus = res.getJSONObject("result").getString("status");
                    resToken = res.getJSONObject("result").getString("token");

                    // A missing or mismatched token counts as a wrong OTP; a request sent with
                    // token A whose reply carries token B shows "Incorrect OTP" and the inline
                    // error text.
                    if (resToken != null && !resToken.isEmpty() && resToken.equals(token)) {

                        if (resStatus != null && !resStatus.isEmpty()) {
                            if (resStatus.equals("success")) {
                                password = res.getJSONObject("result").getString("password");
                                b_number = res.getJSONObject("result").getString("b_number");

                                // Password and b_number are joined with one space, so password p1
                                // and b_number 9 are stored as "p1 9".
                                encryptText(password + " " + b_number);

                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("Dummy number",b_number);

                                // HH is the 24-hour clock, so 14:05:09 ends in "-14-05-09".
                                String timeStamp = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(new Date());

                                Bundle params = new Bundle();
                                params.putString("method", "REGISTER");
                                params.putString("SipUserName", b_number);
                                params.putString("TimeStamp", timeStamp);
                                mFirebaseAnalytics.logEvent("sign_up", params);

                                // changeAPN reads the token from SessionPrefs and the code field,
                                // which still hold the values of this run; the app-start flag is
                                // then set, the dual-registration flag is cleared, and Main
                                // replaces this screen.
                                changeAPN();
                                SessionPrefs.setAppStart(ActivitySignUpOtp.this, "APP_START");
                                SessionPrefs.setDualRegDone(ActivitySignUpOtp.this,null);
                                Intent signupMsgBoxIntent = new Intent(pContext, Main.class);
                                startActivity(signupMsgBoxIntent);
                                finish();


                            } else {

                                // A token match with a non-success status keeps the user here with
                                // the form restored so the code can be entered again; error_desc
                                // must be present, or the catch opens the error screen.
                                provisioningView.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                errorDesc = res.getJSONObject("result").getString("error_desc");

                                Snackbar.make(findViewById(android.R.id.content), "Error in provisioning : " + errorDesc, Snackbar.LENGTH_LONG).show();


                            }

                        } else {
                            provisioningView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            Snackbar.make(findViewById(android.R.id.content), "Invalid Response ", Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        provisioningView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        showSnakBarResponse("Incorrect OTP. Please try again");
                        errorText.setVisibility(View.VISIBLE);


                    }

                } else {
                    // A null or empty reply is treated as a connection failure and opens
                    // InvalidConnection with the fixed advice text.
                    provisioningView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    Intent errorIntent = new Intent(pContext, InvalidConnection.class);
                    errorIntent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                    errorIntent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                    startActivity(errorIntent);
                    finish();

                }

            } catch (JSONException e) {
                // Any missing key, such as token, password or b_number, or a body that is not
                // JSON, restores the form and then leaves for the error screen.
                provisioningView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);

                e.printStackTrace();

                Intent errorIntent = new Intent(pContext, InvalidConnection.class);
                errorIntent.putExtra("main_error", "Something went terribly wrong. Please try the following");
                errorIntent.putExtra("sub_error", "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n");
                startActivity(errorIntent);
                finish();

            }


        }

        @OnError
        public void onError() {

        }

        @OnPreExecute
        public void onStart() {

        }
    }
}
