/*
 * Click handler on the starting banner. It opens ActivityStartLauncher and finishes the banner, so
 * pressing back from the launcher does not return to the banner.
 */
package app.signup;

import android.content.Intent;
import android.view.View;

import lk.dialog.hometalk.home.ActivityStartLauncher;
import lk.dialog.hometalk.signup.StartingBanner;

public class LauncherClickListener implements View.OnClickListener {
    public final StartingBanner activity;

    public LauncherClickListener(StartingBanner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(activity, ActivityStartLauncher.class);
        activity.startActivity(myIntent);
        activity.finish();
    }
}
