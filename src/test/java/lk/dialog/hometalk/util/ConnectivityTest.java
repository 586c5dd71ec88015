/*
 * Exercises Connectivity's home-network check and its connectivity check, using a bare Activity as
 * the context. The provisioning API is driven directly through HttpClient to put a token into each
 * state. checkNetwork clears the stored result, starts the check and polls until a value
 * reappears, so each call returns the result of that run only.
 */
package lk.dialog.hometalk.util;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;

import app.net.http.HttpClient;
import app.prefs.SessionPrefs;
import backend.LocalBackend;

/** The home-network check (/client/test) and the connectivity check, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    @Rule
    public LocalBackend backend = new LocalBackend();
    Activity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the arguments as alternating names and values; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    static ArrayList<NameValuePair> pairs(String... namesAndValues) {
        ArrayList<NameValuePair> list = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            list.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return list;
    }

    String checkNetwork() throws InterruptedException {
        // Clearing first keeps await from returning a result left by an earlier check.
        SessionPrefs.setCheckNetwork(screen, null);
        Connectivity.checkNetworkStatus(screen);
        await(() -> SessionPrefs.getCheckNetwork(screen) != null);
        return SessionPrefs.getCheckNetwork(screen);
    }

    @Test
    public void onlyAProvisionedTokenIsOnTheRightNetwork() throws Exception {
        HttpClient http = new HttpClient();
        // tokenrequest issues "<uuid>_<lineMsisdn>" and records a line for it with no password
        // yet.
        String token = new JSONObject(http.getOkHttp("https://vobb-client.example/client/tokenrequest"))
                .getJSONObject("result").getString("token");
        SessionPrefs.setVobbToken(screen, token);
        // The backend's /client/test gives status "false" for a token without a password, which
        // the app reports as wrong_network with the "Oops! Incorrect connection" text.
        assertEquals("wrong_network", checkNetwork());
        assertEquals("Oops! Incorrect connection", SessionPrefs.getMainError(screen));

        // initialactivation stores a four-digit code for the line's local number. The default
        // lineMsisdn "94771234567" becomes "0" plus its last nine digits, "0771234567".
        // otpvalidation with that code then sets the password, after which /client/test answers
        // "true", since the token's number equals lineMsisdn.
        http.postOkHttpJson("https://vobb-client.example/client/initialactivation", pairs("token", token));
        http.postOkHttpJson("https://vobb-client.example/client/otpvalidation",
                pairs("otp", backend.server.lastCode("0771234567"), "token", token, "imei", "NA"));
        assertEquals("correct_network", checkNetwork());
    }

    @Test
    public void noServerMeansOfflineWithTheOfflineTexts() throws Exception {
        // With the server stopped, the check must report no_connectivity and store the offline
        // text as the main error.
        backend.server.stop();
        assertEquals("no_connectivity", checkNetwork());
        assertEquals("It looks like you're not connected to the internet from the Acme Home Broadband connection",
                SessionPrefs.getMainError(screen));
    }

    @Test
    public void aServerThatNeverAnswersMeansOfflineWithinSeconds() throws Exception {
        // ServerSocket(0) binds a free local port but never reads or writes, so the request
        // connects and then waits. The check must give up and report no_connectivity in under 10
        // seconds.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            long start = System.currentTimeMillis();
            assertEquals("no_connectivity", checkNetwork());
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    @Test
    public void theConnectivityCheckMarksAnEchoedTokenAsConnected() throws Exception {
        // The backend's connectivitycheck echoes any non-empty token with status "true", even one
        // it never issued; the app must record "OK" for an echoed token.
        SessionPrefs.setInitialConCheckToken(screen, "00000000-0000-0000-0000-000000000000_94117xxxxxx");
        Connectivity.checkVobbConnectivity(screen);
        await(() -> SessionPrefs.getInitialConnectivity(screen) != null);
        assertEquals("OK", SessionPrefs.getInitialConnectivity(screen));
    }
}
