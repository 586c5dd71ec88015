// Stand-in for the native SIP engine's Application class (org.fenvavia.ngn): keeps the application
// Context in f, hands out system services, and tells the engine singleton which Activity is current.
package org.fenvavia.ngn;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;

import app.dialog.AppContext;

public class NgnApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context f;

    @Override
    public void onCreate() {
        super.onCreate();
        f = getApplicationContext();
        AppContext.init();
        registerActivityLifecycleCallbacks(this);
    }

    public static KeyguardManager k() {
        return (KeyguardManager) f.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static PowerManager l() {
        return (PowerManager) f.getSystemService(Context.POWER_SERVICE);
    }

    public static SensorManager n() {
        return (SensorManager) f.getSystemService(Context.SENSOR_SERVICE);
    }

    /** True on devices where the proximity sensor must not be used; none is known to this stand-in. */
    public static boolean I() {
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppContext.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppContext.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppContext.getInstance().activityDestroyed(activity);
    }
}
