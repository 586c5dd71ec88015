/*
 * Opens the stored url in an app that handles ACTION_VIEW, then finishes the sliders activity's
 * task affinity so the app closes behind the viewer.
 */
package app.sliders;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import lk.dialog.hometalk.sliders.SlidersActivity;

public class OpenUrlClickListener implements DialogInterface.OnClickListener{

    public final SlidersActivity activity;
    public final String url;

    public OpenUrlClickListener(SlidersActivity activity,String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.parse does not validate the string; if no app can handle it, startActivity
            // throws and finishAffinity never runs.
            intent.setData(Uri.parse(this.url));
            this.activity.startActivity(intent);
        this.activity.finishAffinity();

    }
}
