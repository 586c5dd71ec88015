/*
 * Sign-up screen that takes a mobile number and asks the server to send a one-time password.
 * signUp rejects empty input with a toast and checks the network. It then shows a spinner the user
 * cannot cancel, blocks touches and calls sendOtp, which posts the number with a
 * SignUpResponseHandler that holds this activity. Tapping the terms link opens the terms page in a
 * browser.
 */
package lk.dialog.hometalk.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.ConnectionAlerts;
import app.net.http.AsyncHttpTask;
import app.signup.SignUpResponseHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.util.Connectivity;

public class ActivitySignUp extends AppCompatActivity {

    public TextView termsLink = null;
    public EditText numberField = null;
    public String phoneNumber;
    public ProgressDialog progressDialog;
    /**
     * The field initializer runs while the activity is constructed, so this refers to the activity
     * itself.
     */
    public Context context=this;
    public static String logTag= ActivitySignUp.class.getSimpleName();
    /**
     * Null until signUp runs with a non-empty number, so getNoConnectionHandler returns null
     * before then.
     */
    public ConnectionAlerts noConnectionHandler;

    // Accessors used by the sign-up response handler
    public static ProgressDialog getProgressDialog(ActivitySignUp activity) {
        return activity.progressDialog;
    }

    public static Context getContext(ActivitySignUp activity) {
        return activity.context;
    }

    public static ConnectionAlerts getNoConnectionHandler(ActivitySignUp activity) {
        return activity.noConnectionHandler;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_signup);
        setActionBarTitle("Setting up");
        numberField = findViewById(R.id.signup_number);
        termsLink = findViewById(R.id.signup_tac);
        // Opens the terms page with ACTION_VIEW, so whichever app handles web links shows it.
        termsLink.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/terms/"));
            startActivity(browserIntent);
        });
    }

    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
    }


    public void signUp(View view) {
        phoneNumber = numberField.getText().toString();
        // isEmpty is true only for null or zero length. A number of just spaces, such as "  ",
        // passes and is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            // A new alert object is created on every accepted tap.
            noConnectionHandler = new ConnectionAlerts(context);
            if(Connectivity.isNetworkConnected(context)){
            progressDialog  = new ProgressDialog(ActivitySignUp.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Sending...");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Blocks touches on the whole window, so the user cannot tap sign-up again while the
            // request runs.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            sendOtp(phoneNumber);
            }else{
                noConnectionHandler.showConnectionFailure();
            }
        }
    }
    public void sendOtp(String customerNumber){
        ArrayList<NameValuePair> postDatas = new ArrayList<>();
        // The number is sent exactly as typed, under the "msisdn" key, with no trimming or
        // formatting.
        postDatas.add(new BasicNameValuePair("msisdn", customerNumber));
        new AsyncHttpTask("dtalk/customer/send/otp/test", new SignUpResponseHandler(this), postDatas).execute();
    }
}
