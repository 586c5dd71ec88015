/*
 * Error screen that shows a main and a sub error text, taken from SessionPrefs and from the
 * main_error and sub_error extras, and offers retry of SIP registration, logout, an update prompt
 * or a phone permission request depending on mainError. onCreate wires the widgets, registers
 * InvalidConnectionReceiver for the registration event and queues a connectivity check; if the SIP
 * service already reports registered, it starts Main. Granting READ_PHONE_STATE under request code
 * 101 stops the Wi-Fi client and native service and schedules a restart through AlarmManager
 * before exiting the process. Static helpers expose the context, session, tag and URL opening from
 * outside the instance.
 */
package lk.dialog.hometalk.home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.crypto.KeyStoreDecryptor;

import app.dialog.AppContext;

import app.home.ui.ConnectionLogoutListener;
import app.home.ui.ExitConnectionListener;
import app.home.ui.HideNoticeRunnable;
import app.home.ui.InvalidConnectionReceiver;
import app.home.ui.UpdateUrlListener;

import app.prefs.SessionPrefs;

import voip.engine.core.services.CallController;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.fenvavia.main.WifiClient;
import lk.dialog.hometalk.fenvavia.screens.BaseScreen;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

/**
 * Error screen shown when the connection setup fails
 */
public class InvalidConnection extends BaseScreen {

    /**
     * Also passed to BaseScreen as this screen's tag.
     */
    public static String TAG = InvalidConnection.class.getCanonicalName();
    /**
     * Set once in the constructor and used by onCreate and the retry button.
     */
    public final CallController session;
    public Button retryButton;
    public TextView loginView, typeView, subTypeView;
    public LinearLayout progressView;

    public Context context = this;
    /**
     * Empty by default so the checks after the extras block still work when no extras arrive.
     */
    public String mainError = "";
    /**
     * Kept as a field so onDestroy unregisters the same instance onCreate registered.
     */
    public BroadcastReceiver receiver;

    public TelephonyManager telephonyManager;


    public InvalidConnection() {
        super(BaseScreen.ScreenType.HOME_T, TAG);
        // Fetched in the constructor, so it is ready for the isRegistered check at the start of
        // onCreate.
        session = this.getEngine().getSipService();
    }

    @Override
    public void onBackPressed() {
        // Back just finishes this screen.
        this.finish();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = getIntent().getExtras();
        String mainError;
        String subError;
        if (extras != null) {
            mainError = extras.getString("main_error");
            subError = extras.getString("sub_error");
            typeView.setText(mainError);
            subTypeView.setText(subError);
            //The key argument here must match that used in the other activity

        }


        // The final label texts come from SessionPrefs, set after the extras.
        typeView.setText(SessionPrefs.getMainError(context));

        subTypeView.setText(SessionPrefs.getSubError(context));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 101 matches the READ_PHONE_STATE requests made in onCreate and below.
        switch (requestCode) {
            case 101: {
                // An empty result array (cancelled) or a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Checks the permission again and asks once more if it is still missing.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InvalidConnection.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                        return;
                    }

                    // A non-null device ID leads to a restart; null leads to the incompatibility
                    // screen.
                    String deviceid = telephonyManager.getDeviceId();
                    if (deviceid != null) {
                        WifiClient.instance.stop();

                        Intent i = new Intent(context, NativeService.class);
                        context.getApplicationContext().stopService(i);

                        finish();
                        // Restart the app shortly after this process exits
                        Intent in = new Intent(context, ActivityRun.class);
                        // Fixed request code; with FLAG_CANCEL_CURRENT any earlier pending restart
                        // under this code is replaced.
                        int mPendingIntentId = 123456;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, in, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // Wall-clock alarm that opens ActivityRun about 200 ms from now, after
                        // System.exit(0) below has ended the process.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
                        System.exit(0);
                    } else {

                        // Reopens this screen with the device incompatibility texts.
                        final Intent intent = new Intent(context, InvalidConnection.class);
                        intent.putExtra("main_error", "DEVICE INCOMPATIBILITY!");
                        String subError = "This device is incompatible to run the application.";
                        intent.putExtra("sub_error", subError);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_invalid_connection);

        // Needed by onRequestPermissionsResult to read the device ID.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        this.setActionBarTitle("Setting up");

        // Already registered: Main is started and this screen finished, though the rest of
        // onCreate still runs.
        if (session.isRegistered()) {
            Intent intent = new Intent(context, Main.class);
            startActivity(intent);
            finish();

        }

        // Referencing all the widgets
        typeView = findViewById(R.id.type);
        subTypeView = findViewById(R.id.subtype);
        progressView = findViewById(R.id.ProgressView);
        loginView = findViewById(R.id.login);

        Bundle extras = getIntent().getExtras();

        // SessionPrefs texts are the defaults, replaced below when extras are present.
        typeView.setText(SessionPrefs.getMainError(context));
        subTypeView.setText(SessionPrefs.getSubError(context));
        retryButton = findViewById(R.id.connection_retry);
        // Tapping the login view hands control to ConnectionLogoutListener.
        loginView.setOnClickListener(new ConnectionLogoutListener(this));

        if (extras != null) {
            mainError = extras.getString("main_error");
            String subError = extras.getString("sub_error");
            typeView.setText(mainError);
            subTypeView.setText(subError);
            //The key argument here must match that used in the other activity

            if (mainError.equals("Forbidden")) {
                // Forbidden hides retry and shows no dialog.
                retryButton.setVisibility(View.INVISIBLE);
            } else if (mainError.equals("UPDATE REQUIRED")) {
                retryButton.setVisibility(View.INVISIBLE);
                // update_url from the extras goes to UpdateUrlListener on Update; No, thanks goes
                // to ExitConnectionListener.
                String updateUrl = extras.getString("update_url");
                new AlertDialog.Builder(InvalidConnection.this)
                        .setTitle("New version available")
                        .setMessage("Please, update app to new version to continue reposting.")
                        .setPositiveButton("Update", new UpdateUrlListener(InvalidConnection.this, updateUrl))
                        .setNegativeButton("No, thanks", new ExitConnectionListener(InvalidConnection.this))
                        .create().show();
            }


        }

        // Checked outside the extras block; with no extras mainError is empty and neither branch
        // matches.
        if (mainError.equals("UNAUTHORIZED ACCESS!!!")) {
            retryButton.setVisibility(View.INVISIBLE);
            loginView.setVisibility(View.INVISIBLE);
        } else if (mainError.equals("ACCESS NOT GRANTED!")) {


            // The answer arrives in onRequestPermissionsResult under code 101.
            ActivityCompat.requestPermissions(InvalidConnection.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);


        }

        String registertxt = "is registered check from invalid connection" + session.isRegistered();


        // Listens for the registration event action added to the filter below.
        receiver = new InvalidConnectionReceiver(InvalidConnection.this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(NgnRegistrationEventArgs.d);

        // On API 26 and higher the flags overload registers the receiver as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED); else this.registerReceiver(receiver, filter);

        // A stored password that decrypts to an empty string hides retry; null leaves it visible.
        String storedPwd = KeyStoreDecryptor.getInstance(context).decryptData2();
        if (storedPwd != null && storedPwd.isEmpty()) {
            retryButton.setVisibility(View.INVISIBLE);
        }
        String value = "app start value from invalid" + SessionPrefs.getAppStart(context);
        // Retry first asks AppContext's SIP service to register when the app-start value is null
        // and a non-empty password is stored.
        retryButton.setOnClickListener(v -> {
            if (SessionPrefs.getAppStart(InvalidConnection.this) == null) {
                String pwd = KeyStoreDecryptor.getInstance(context).decryptData2();
                if (pwd != null && !pwd.isEmpty())
                    AppContext.getInstance().getSipService()
                            .register(InvalidConnection.this, pwd);
            }

            // When session.isRegistered() is true, retry goes straight to Main. Otherwise it shows progress
            // and calls session.register with the stored password.
            if (session.isRegistered()) {
                // Registered: go straight to Main.
                Intent intent = new Intent(InvalidConnection.this, Main.class);
                startActivity(intent);
                finish();

            } else {
                // Shows progress, registers with the stored password and posts HideNoticeRunnable
                // to run 10000 ms (10 s) later on this thread's Handler.
                progressView.setVisibility(View.VISIBLE);
                String pwd = KeyStoreDecryptor.getInstance(context).decryptData2();
                if (pwd != null && !pwd.isEmpty())
                    session.register(NgnApplication.f, pwd);
                final Handler handler = new Handler();
                handler.postDelayed(new HideNoticeRunnable(InvalidConnection.this), 10000);

            }


        });

        // Queues the default connectivity check with the value 10000 ms.
        Connectivity.scheduleDefaultCheck(10000L);


    }


    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate, which also runs on the early path to Main.
        this.unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing in onStop discards the screen once it is hidden, so each error is shown by a
        // new instance.
        finish();
    }


    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public static Context getContext(final InvalidConnection activity) {
        // Static accessors let code holding an InvalidConnection reach its context, session and
        // tag.
        return activity.context;
    }

    public static CallController getSession(final InvalidConnection activity) {
        return activity.session;
    }

    public static String getTag() {
        return TAG;
    }


    public static void openUrl(InvalidConnection activity, String url) {
        // Lets outside code open a URL through this activity.
        activity.launchUrl(url);
    }

    private void launchUrl(String url){
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // FLAG_ACTIVITY_NEW_TASK opens the ACTION_VIEW handler in its own task rather than on top
        // of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
