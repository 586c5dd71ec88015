package lk.dialog.hometalk.fenvavia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dialog.AppContext;
import app.dialog.CallPredicate;
import app.dialog.FinishActivityTask;
import app.dialog.NotHeldSessionFilter;
import app.dialog.VisibleSessionFilter;
import g.a.a.e.d.ScreenService;
import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;
import voip.sip.engine.session.CallEngine;

/**
 * Entry after login: starts the background service and shows the call screen when a call is
 * going on, else the splash screen that waits for registration and then shows home.
 */
public class Main extends Activity {
    public static final String TAG = Main.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiClient.instance.init(getApplication());
        startService(new Intent(this, NativeService.class));

        AppContext engine = AppContext.getInstance();
        ScreenService screenService = engine.getScreenService();
        CallEngine call = null;
        if (CallEngine.getSession(new CallPredicate(this)) != null) {
            // the call not on hold first, else any live one
            call = CallEngine.getSession(new NotHeldSessionFilter(this));
            if (call == null) {
                call = CallEngine.getSession(new VisibleSessionFilter(this));
            }
        }
        if (call != null) {
            screenService.postAction(ScreenService.ACTION_SHOW_AV, new String[][]{{"session-id", Long.toString(call.getId())}});
        } else {
            screenService.show(ScreenSplash.class);
        }
        new Handler(Looper.getMainLooper()).post(new FinishActivityTask(this));
    }
}
