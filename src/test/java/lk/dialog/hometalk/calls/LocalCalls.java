package lk.dialog.hometalk.calls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.call.db.DatabaseHelper;
import voip.sip.engine.session.CallEngine;

/** Call tests: the call permissions granted, a fresh call database, the far end driven by the test and no call left over. */
public class LocalCalls extends ExternalResource {
    public Application app;

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ActivityVoiceCall.CALL_PERMISSIONS);
        DatabaseHelper.instance = null;
        CallEngine.autoFarEnd = false;
        hangUpAll();
    }

    @Override
    protected void after() {
        CallEngine.autoFarEnd = true;
        hangUpAll();
    }

    private static void hangUpAll() {
        for (CallEngine session : CallEngine.getSessions()) {
            session.hangUpCall();
        }
    }
}
