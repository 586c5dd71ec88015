/*
 * Entry screen that checks the device, then hands off to the next screen and finishes. onCreate
 * sends a rooted device, or one failing the signature or package-name checks, to InvalidConnection
 * with an error message. Otherwise it opens Main when a session is stored, logging a login event
 * to Firebase Analytics and a line to the usage logger, or the intro sliders when none is.
 * onUpdateRequired, called through the provisioning listener, opens InvalidConnection with the
 * update message and URL instead. onStop finishes the activity, so it never stays in the back
 * stack behind the screen it opened.
 */
package lk.dialog.hometalk.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ext.usage.logging.UsageLogger;

import app.dialog.AppContext;
import app.dialog.ProvisioningManager;
import app.crypto.DeviceIntegrity;
import app.crypto.KeyStoreDecryptor;
import app.client.core.security.RootDetector;
import app.prefs.SessionPrefs;

import voip.engine.core.services.CallController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.fenvavia.screens.BaseScreen;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;
import lk.dialog.hometalk.sliders.SlidersActivity;
import lk.dialog.hometalk.util.Connectivity;

/**
 * Entry screen. A user with a stored session is sent to the main screen; otherwise the user is
 * sent to sign-up or the intro sliders.
 */

public class ActivityRun extends BaseScreen implements ProvisioningManager.ProvisioningListener {
    public static String TAG = ActivityRun.class.getCanonicalName();
    public String userName, userPhone;
    public UsageLogger usageLogger;
    public String savedSession;
    public Context context = this;
    public final CallController sipService;
    public AlertDialog dialog;
    public FirebaseAnalytics analytics;

    /**
     * usageLogger is set in onCreate, so this must not be called before it.
     */
    public void logAppOpen(String text) {
        usageLogger.log(text);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means Back from the next screen does not return here.
        finish();
    }

    @Override
    public void onUpdateRequired(String url) {
        Intent intent = new Intent(context, InvalidConnection.class);
        intent.putExtra("main_error", "UPDATE REQUIRED");
        intent.putExtra("sub_error", "New version available in Playstore. Please update to latest.");
        intent.putExtra("update_url", url);
        // REORDER_TO_FRONT brings an existing InvalidConnection to the front rather than stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void allowHiddenApi() {
        // Each reflective step has its own try, so failure of the first does not stop the second;
        // failures are printed and otherwise ignored.
        try {
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class c = Class.forName("android.app.ActivityThread");
            Method createActivityThread = c.getDeclaredMethod("currentActivityThread");
            createActivityThread.setAccessible(true);
            Object activityThread = createActivityThread.invoke(null);
            // Sets the private mHiddenApiWarningShown flag on the current ActivityThread to true;
            // the object comes from the static currentActivityThread, invoked with a null
            // receiver.
            Field mHiddenApiWarningShown = c.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityRun() {
        super(SCREEN_TYPE.ACTIVITY_RUN, TAG);
        // Touches the application context singleton early; the result is not used
        AppContext.class.isInstance(AppContext.getInstance());
        this.sipService = getEngine().getSipService();
    }

    /**
     * Checks the device and the stored session, then opens the matching next screen.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedSession = SessionPrefs.getAppStart(this);
        usageLogger = UsageLogger.getInstance(context);
        // The root check comes first; on a rooted device no signature check, analytics or session
        // handling runs.
        if (new RootDetector().isRooted(this)) {
            Intent intent = new Intent(context, InvalidConnection.class);
            intent.putExtra("main_error", "UNAUTHORIZED ACCESS!!!");
            intent.putExtra("sub_error", "This is a rooted device.This hacking attempt is being tracked with your identity information. According to Cyber Law in Sri Lanka serious legal action can be taken against a such incident");
            startActivity(intent);
            finish();
        } else {
            // Continues only when checkSignature does not return 1 and the package name is valid;
            // failing either leads to the error screen below.
            if (!(DeviceIntegrity.checkSignature(this) == 1) && DeviceIntegrity.isPackageNameValid(this)) {
                allowHiddenApi();
                analytics = FirebaseAnalytics.getInstance(this);
                if (savedSession != null) {
                    // The decrypted text must hold the phone and the name as its first two
                    // space-separated words; for "A B C" the phone is A, the name is B and C is
                    // dropped. With no space, reading index 1 throws.
                    final String userInfo = KeyStoreDecryptor.getInstance(context).decryptData2();
                    final String userPhone = userInfo.split(" ")[0];
                    final String userName = userInfo.split(" ")[1];
                    if (userPhone != null) {
                        // Main is started before the analytics and usage logs are written, so both
                        // use the time taken just after the hand-off.
                        startActivity(new Intent(this, Main.class));
                        // The pattern is day-month-year-hour-minute-second, the hour on the
                        // 24-hour clock, so 1 AM and 1 PM format apart.
                        String loginTime = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(new Date());
                        Bundle logIn = new Bundle();
                        logIn.putString("method", "LOGIN");
                        logIn.putString("SipUserName", userName);
                        logIn.putString("IsRegistered", "Registered");
                        logIn.putString("LoginTime", loginTime);
                        analytics.logEvent("login", logIn);
                        logAppOpen((userName + " opened the app at " + loginTime));
                    } else {
                        startActivity(new Intent(this, ActivitySignUpOtp.class));
                    }
                } else {
                    startActivity(new Intent(this, SlidersActivity.class));
                }
            } else {
                Intent intent = new Intent(context, InvalidConnection.class);
                intent.putExtra("main_error", "UNAUTHORIZED ACCESS!!!");
                intent.putExtra("sub_error", "This hacking attempt is being tracked with your identity information. According to Cyber Law in Sri Lanka serious legal action can be taken against a such incident");
                startActivity(intent);
                finish();
                // The default check is scheduled after finish has been called.
                Connectivity.scheduleDefaultCheck(100L);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because dialog may never have been assigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
