/*
 * Opens TermsConditionsActivity when the view it is attached to in the sliders screen is touched.
 */
package app.sliders;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import lk.dialog.hometalk.signup.TermsConditionsActivity;
import lk.dialog.hometalk.sliders.SlidersActivity;

public class TermsTouchListener implements View.OnTouchListener {

    public final SlidersActivity activity;

    public TermsTouchListener(SlidersActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent intent=new Intent(this.activity,TermsConditionsActivity.class);
        this.activity.startActivity(intent);
        // Returning false leaves the event unconsumed so the view's own handling still runs; the
        // activity starts on each touch event delivered, which can be more than one per gesture.
        return false;
    }
}
