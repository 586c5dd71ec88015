/*
 * Dialog button handler that opens the stored URL with an ACTION_VIEW intent from the ActivityHome
 * it holds, then calls Connectivity.scheduleCheck with a 1000L delay. If no app can handle the
 * URL, startActivity throws ActivityNotFoundException, which nothing here catches.
 */
package app.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.util.Connectivity;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final ActivityHome activity;
    public final String url;

    public OpenUrlClickListener(ActivityHome activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        Connectivity.scheduleCheck(false, 1000L);
    }
}
