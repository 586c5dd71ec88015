package app.call.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

// Click listener to show the keypad.
public class ShowKeypadClick implements View.OnClickListener
{
    // reference to the activity
    public final ActivityVoiceCall activity;
    /**
     * The layout and button are supplied by the caller. This click shows the dial pad and the
     * button and hides the layout.
     */
    public final LinearLayout layout;
    public final ImageButton button;

    // constructor
    public ShowKeypadClick(ActivityVoiceCall activity, LinearLayout layout, ImageButton button)
    {
        // store references to views
        this.activity = activity;
        this.layout = layout;
        this.button = button;
    }

    // method called when button is clicked
    @Override
    public void onClick(View v)
    {
        // read log tag
        String logTag = ActivityVoiceCall.TAG;

        // show the dial pad, hide the layout and show the button
        ActivityVoiceCall.getDialPadLayout(activity).setVisibility(View.VISIBLE);
        // These visibilities are the exact inverse of HideKeypadClick, so the two handlers switch
        // between the same three views.
        layout.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }
}
