/*
 * Runs a one-shot version check. start and checkVersion both send the build's version code as
 * parameter "version" through AsyncHttpTask. The inner VersionCallBack reads the reply in its
 * @OnSuccess method. The listener is read only when that reply arrives, so one set after start
 * still counts if it is set before the reply lands.
 */
package app.dialog;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import app.config.BuildConfig;
import app.net.callback.OnSuccess;
import app.net.http.AsyncHttpTask;

/**
 * Asks the server whether the running version must be replaced and tells the listener the update
 * address when it must.
 */
public class ProvisioningManager {
    public static final String VERSION_CHECK_URL = "https://vobb-client.example/client/versioncheck";

    public interface ProvisioningListener {
        void onUpdateRequired(String url);
    }

    private static ProvisioningManager instance;
    private ProvisioningListener listener;

    /**
     * The Context argument is unused. The first call creates the one shared instance.
     */
    public static synchronized ProvisioningManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProvisioningManager();
        }
        return instance;
    }

    public ProvisioningManager setListener(ProvisioningListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts provisioning: the version check. */
    public void start() {
        checkVersion();
    }

    public void checkVersion() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", String.valueOf(BuildConfig.VERSION_CODE)));
        new AsyncHttpTask(VERSION_CHECK_URL, new VersionCallBack(), params).execute();
    }

    class VersionCallBack {
        @OnSuccess
        void onResult(String result) throws Exception {
            // Expects a reply shaped like {"result":{"status":...,"url":...}}. A missing "result"
            // object throws JSONException out of the callback. A missing or different status means
            // no update.
            JSONObject reply = new JSONObject(result).getJSONObject("result");
            if ("update".equals(reply.optString("status")) && listener != null) {
                listener.onUpdateRequired(reply.getString("url"));
            }
        }
    }
}
