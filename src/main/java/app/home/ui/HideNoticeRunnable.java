/*
 * Runnable that hides the InvalidConnection screen's progress view by setting it GONE; run it on
 * the UI thread, since it changes a view.
 */
package app.home.ui;

import android.view.View;

import lk.dialog.hometalk.home.InvalidConnection;

public class HideNoticeRunnable implements Runnable {
    public final InvalidConnection connection;

    public HideNoticeRunnable(InvalidConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.progressView.setVisibility(View.GONE);
    }
}
