/*
 * Ends the app process when run, unless connectivity checking is enabled and the service held by
 * the AppContext singleton is still active. That singleton supplies the activity used for each
 * shutdown step, so run returns early when it or its activity is null.
 */
package app.dialog2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import app.call.db.MithraDao;
import app.dialog.AppContext;
import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.util.Connectivity;

public final class AppRestartRunnable implements Runnable {


    /**
     * Hides the task from recents, closes the database helper, stops NativeService and finishes
     * the task's activities before System.exit, so the cleanup runs before the process is killed.
     */
    private void exitApp() {
        ActivityManager activityManager = (ActivityManager) AppContext.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                if (appTaskList != null && appTaskList.size() > 0) {
                    appTaskList.get(0).setExcludeFromRecents(true);
                }
            }
        }
        MithraDao.helper.close();
        Intent intent = new Intent(AppContext.getInstance().getActivity(), NativeService.class);
        AppContext.getInstance().getActivity().getApplicationContext().stopService(intent);
        AppContext.getInstance().getActivity().finishAffinity();
        System.exit(0);
    }

    @Override
    public void run() {
        AppContext appContext = AppContext.getInstance();
        if (appContext == null || appContext.getActivity() == null) {
            return;
        }
        // With checking enabled, exit only when the service reports inactive; with it disabled,
        // exit every time.
        if (Connectivity.checkEnabled) {
            if (!AppContext.getInstance().getService().isActive()) {
                exitApp();
            }
        }else{
            exitApp();
        }

    }

}
