/*
 * Runs the intro slider screen: it sets up a paging slider that auto-advances on a timer, asks for
 * the phone-state permission, and starts the provisioning manager with itself as the listener. The
 * permission result decides whether the app may continue or jumps to an error screen when the
 * permission is denied or no device identifier is available. Provisioning callbacks arrive through
 * the listener interface and can raise a blocking update dialog. The timer outlives nothing:
 * onDestroy cancels it so no scroll tasks are posted to a dead activity.
 */
package lk.dialog.hometalk.sliders;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.dialog.ProvisioningManager;
import app.sliders.ExitClickListener;
import app.sliders.OpenUrlClickListener;
import app.sliders.SkipSliderClickListener;
import app.sliders.SliderAutoScroller;
import app.sliders.SliderPagerAdapter;
import app.sliders.TermsTouchListener;

import java.util.Timer;
import java.util.TimerTask;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.InvalidConnection;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;

public class SlidersActivity extends AppCompatActivity implements ProvisioningManager.ProvisioningListener {
    public static final String TAG = SlidersActivity.class.getCanonicalName();
    /**
     * Sentinel returned by getDeviceImei instead of an identifier when the phone-state permission
     * is not held.
     */
    public static final String accessNotGranted = "ACCESS_NOT_GRANTED";

    public ViewPager sliderPager;
    public TabLayout indicatorTabs;

    public TextView agreementText;
    public Button startButton;

    public LinearLayout progressView;
    public RelativeLayout contentView;

    public Context context = this;
    public TelephonyManager telephonyManager;

    public ProvisioningManager.ProvisioningListener provisioningListener = this;
    public Timer sliderTimer;

    /**
     * Builds a non-cancelable dialog, so back or outside taps cannot dismiss it and the user must
     * pick Update (opens updatePath) or QUIT.
     */
    private void showUpdateDialog(String updatePath) {
        AlertDialog.Builder alertBar = new AlertDialog.Builder(this);
        alertBar.setCancelable(false);
        alertBar.setTitle("New Version Available");
        alertBar.setIcon(R.drawable.alert);
        alertBar.setMessage("New version available in Playstore. Please update to latest.");

        alertBar.setPositiveButton("Update", new OpenUrlClickListener(this, updatePath));
        alertBar.setNegativeButton("QUIT", new ExitClickListener(this));

        AlertDialog dialog = alertBar.create();
        dialog.show();

        // Button colours are set after show() because the dialog's buttons are only available once
        // it has been shown.
        Button posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posButton.setTextColor(getResources().getColor(R.color.dialogPrimary));
        Button negButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(getResources().getColor(R.color.cancel_alert_color));
    }

    /**
     * Re-enables the start button and swaps the progress panel back for the content panel;
     * showProgressView is its exact inverse.
     */
    private void closeProgressView() {
        startButton.setEnabled(true);
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void showProgressView() {
        startButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Passes the message to the OTP sign-up screen under "otp_sent_message" and finishes this
     * activity so back does not return to the sliders.
     */
    private void startSignUpActivity(String message) {
        closeProgressView();
        Intent signUpIntent = new Intent(this, ActivitySignUpOtp.class);
        signUpIntent.putExtra("otp_sent_message", message);
        startActivity(signUpIntent);
        finish();
    }

    /**
     * Provisioning callback; forwards the update link into the blocking update dialog.
     */
    @Override
    public void onUpdateRequired(String updateUrl) {
        showUpdateDialog(updateUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliders);
        getSupportActionBar().hide();

        //set status bar color
        Window window = this.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to take effect, which itself needs API 21 or higher.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#757575"));
        }

        sliderPager = findViewById(R.id.viewPagerSliders);
        indicatorTabs = findViewById(R.id.indicatorSliders);
        agreementText = findViewById(R.id.banner_agrrement2);
        // The cast holds only while the layout text is a plain String; the existing text is then
        // extended with a coloured suffix rendered through Html.fromHtml.
        String message = (String) agreementText.getText();
        agreementText.setText(Html.fromHtml(message + "<font color='#d23078'> Terms and Conditions</font>"));

        startButton = findViewById(R.id.button_start2);

        progressView = findViewById(R.id.ProvisioningProgressView);
        contentView = findViewById(R.id.ProvisioningView2);

        // Start in content mode; the progress panel only appears through showProgressView.
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        //slider action
        SliderPagerAdapter slider = new SliderPagerAdapter(this);
        sliderPager.setAdapter(slider);
        // The true flag keeps the indicator tabs in sync if the adapter's page set changes.
        indicatorTabs.setupWithViewPager(sliderPager, true);

        // The first auto-scroll fires after 9 s, then every 9 s at a fixed rate on the Timer's own
        // thread, until onDestroy cancels it.
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(new SliderTask(), 9000, 9000);

        // Request code 101 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);

        startButton.setOnClickListener(new SkipSliderClickListener(this));
        agreementText.setOnTouchListener(new TermsTouchListener(this));

        //start provisioning manager
        ProvisioningManager.getInstance(context).setListener(provisioningListener).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 101:
                    // An empty grantResults array makes index 0 throw, which falls into the catch
                    // below and leaves the screen unchanged.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        String imeiNumber = getDeviceImei();

                        // getDeviceImei already falls back to ANDROID_ID, so null means neither
                        // source gave a value; an all-zero string such as "000000000000000" is
                        // also rejected by the regex.
                        if (imeiNumber == null || imeiNumber.matches("0+")) {
                            Intent errorIntent = new Intent(context, InvalidConnection.class);
                            errorIntent.putExtra("main_error", "DEVICE INCOMPATIBILITY!");
                            errorIntent.putExtra("sub_error", "This device is incompatible to run the application.");
                            startActivity(errorIntent);
                            finish();
                        }
                    } else {
                        // Denial sends the user to the error screen with an access-not-granted
                        // message and closes this activity.
                        Intent errorIntent = new Intent(context, InvalidConnection.class);
                        errorIntent.putExtra("main_error", "ACCESS NOT GRANTED!");
                        errorIntent.putExtra("sub_error", "Required permission not granted for operation.");
                        startActivity(errorIntent);
                        finish();
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                    }
                    break;
                default:
                    // Codes other than 101 go to the superclass, which routes them to fragments.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            // failures while handling the permission result are ignored
        }
    }

    /**
     * Uses getImei on API 26 and up and getDeviceId below, then ANDROID_ID when the telephony
     * value is null; without the permission it returns the sentinel.
     */
    private String getDeviceImei() {
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String imei = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }

            if (imei == null) {
                imei = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            return imei;
        } else {
            return accessNotGranted;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops the timer thread, so no further SliderTask runs are queued
        // against this activity.
        sliderTimer.cancel();
        super.onDestroy();
    }

    //slider action
    public class SliderTask extends TimerTask {
        /**
         * Gives code holding the task a reference to the enclosing activity.
         */
        public final SlidersActivity activity = SlidersActivity.this;

        @Override
        public void run() {
            // Timer tasks run on the timer's background thread, so the page change is posted to
            // the UI thread where views may be touched.
            runOnUiThread(new SliderAutoScroller(this));
        }
    }
}
