/*
 * Skips the rest of the slides by starting ActivityStartLauncher and finishing the sliders
 * activity.
 */
package app.sliders;

import android.content.Intent;
import android.view.View;

import lk.dialog.hometalk.home.ActivityStartLauncher;
import lk.dialog.hometalk.sliders.SlidersActivity;

public class SkipSliderClickListener implements View.OnClickListener {

    public final SlidersActivity activity;

    public SkipSliderClickListener(SlidersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this.activity, ActivityStartLauncher.class);
        this.activity.startActivity(intent);
        // Finishing here takes the sliders off the back stack, so back from the launcher does not
        // return to them.
        this.activity.finish();
    }
}
