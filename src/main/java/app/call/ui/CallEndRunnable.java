package app.call.ui;

import app.ui.listeners.ScreenMenuHandler;

import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.home.ActivityHome;

// Runnable to end the voice call.
public class CallEndRunnable implements Runnable
{
    // task that ends the current voice call
    public final CallEndTask task;

    // constructor
    public CallEndRunnable(CallEndTask task)
    {
        // store end task
        this.task = task;
    }

    /**
     * The home screen is shown only when the current screen is this call's screen; a null
     * screen means it is not. The screen entry for this call is removed in every case.
     */
    @Override
    public void run()
    {
        // get current screen
        final ScreenMenuHandler currentScreen = ActivityVoiceCall.getScreenService(task.call).getCurrent();

        // check if the current screen belongs to this call
        final boolean showsThisCall = currentScreen != null &&
                                          currentScreen.getId() == task.call.getId();

        // check if this call is on screen
        if (showsThisCall)
        {
            // go back to the home screen
            ActivityVoiceCall.getScreenService(task.call).show(ActivityHome.class);
        }

        // remove the entry for this call
        ActivityVoiceCall.getScreenService(task.call).remove(task.call.getId());
    }
}
