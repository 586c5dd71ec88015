package backend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.http.HttpClient;
import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.home.ActivityStartLauncher;
import lk.dialog.hometalk.signup.ActivitySignUpOtp;

/** Runs the backend stand-in for one test with the server setting pointed at it; afterwards the setting is as before. */
public class LocalBackend extends ExternalResource {
    /** The number the stand-in's line belongs to, as the code screen shows it. */
    public static final String OWNER = "0771234567";
    public BackendStandIn server;
    private String before;

    @Override
    protected void before() throws IOException {
        server = BackendStandIn.start(0);
        before = System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
        // the app's requests run as they are made, so none answers after the test has moved on
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        if (before == null) {
            System.clearProperty(HttpClient.SERVER_PROPERTY);
        } else {
            System.setProperty(HttpClient.SERVER_PROPERTY, before);
        }
        server.stop();
    }

    /** Runs the main looper until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Next on the setting-up screen: the code screen it opens. */
    public ActivitySignUpOtp openCodeScreen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityStartLauncher launcher = Robolectric.buildActivity(ActivityStartLauncher.class).setup().get();
        launcher.findViewById(R.id.button_nxt).performClick();
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivitySignUpOtp.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Types the code into the code screen's four fields. */
    public static void type(ActivitySignUpOtp otp, String code) {
        otp.verifySMS1.setText(code.substring(0, 1));
        otp.verifySMS2.setText(code.substring(1, 2));
        otp.verifySMS3.setText(code.substring(2, 3));
        otp.verifySMS4.setText(code.substring(3, 4));
    }

    /** Signs the line up as its owner does (Next, then the code the server sent) and opens the home screen once its network check has registered the line. */
    public ActivityController<ActivityHome> signInAndOpenHome() throws InterruptedException {
        ActivitySignUpOtp otp = openCodeScreen();
        type(otp, server.lastCode(OWNER));
        await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        shadowOf(otp).getNextStartedActivity(); // Main, which shows home once registered
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        await(() -> SessionPrefs.getCheckNetwork(otp) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }
}
