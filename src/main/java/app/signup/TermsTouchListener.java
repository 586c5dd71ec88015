/*
 * Touch handler on the starting banner that starts TermsConditionsActivity from onTouch. It
 * returns false, leaving the event unconsumed, so the view's own touch handling still runs.
 */
package app.signup;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import lk.dialog.hometalk.signup.StartingBanner;
import lk.dialog.hometalk.signup.TermsConditionsActivity;

public class TermsTouchListener implements View.OnTouchListener {
    public final StartingBanner activity;

    public TermsTouchListener(StartingBanner activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Intent myIntent = new Intent(activity, TermsConditionsActivity.class);
        activity.startActivity(myIntent);
        return false;
    }
}
