package app.call.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

// Click listener to hide the keypad.
public class HideKeypadClick implements View.OnClickListener
{
    // reference to the activity
    public final ActivityVoiceCall activity;
    /**
     * The layout and button are supplied by the caller. This click hides the dial pad and the
     * button and shows the layout.
     */
    public final LinearLayout layout;
    public final ImageButton button;

    // constructor
    public HideKeypadClick(ActivityVoiceCall activity, LinearLayout layout, ImageButton button)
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
        // hide the dial pad, show the layout and hide the button
        ActivityVoiceCall.getDialPadLayout(activity).setVisibility(View.GONE);
        // These visibilities are the exact inverse of ShowKeypadClick, so the two handlers switch
        // between the same three views.
        layout.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
    }
}
