/*
 * Logs out by disconnecting the WifiClient instance, stopping NativeService and finishing the
 * activity, then restarts the app. It schedules ActivityRun through AlarmManager and then ends the
 * process, so the relaunch comes from the alarm, not from this process.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.fenvavia.main.WifiClient;
import lk.dialog.hometalk.home.ActivityRun;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Activity activity;

    public LogoutDialogListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiClient.instance.disconnect();
        Intent intent = new Intent(context, NativeService.class);
        context.getApplicationContext().stopService(intent);
        this.activity.finish();


        // schedule a relaunch shortly after the process exits
        Intent mStartActivity = new Intent(context, ActivityRun.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same id, so only the newest
        // relaunch request is kept.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC fires at wall-clock time, 200 ms from now, giving the process time to exit first.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
        // The alarm is held by the system, so it still opens ActivityRun after this process is
        // gone.
        System.exit(0);

    }
}
