package app.call.ui;

import app.ui.listeners.ScreenMenuHandler;

import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.home.ActivityHome;

// Runnable to end the voice call.
public class CallEndRunnable implements Runnable
{
    // holder for current voice call
    public final VoiceCallHolder holder;

    // constructor
    public CallEndRunnable(VoiceCallHolder holder)
    {
        // store call holder
        this.holder = holder;
    }

    /**
     * The home screen is shown only when the current session is this call's session; a null
     * session means it is not. The engine entry for this call is removed in every case.
     */
    @Override
    public void run()
    {
        // get current session
        final ScreenMenuHandler currentSession = ActivityVoiceCall.getSessionManager(holder.call).getCurrent();

        // check if the current session belongs to this call
        final boolean hasCurrentSession = currentSession != null &&
                                          currentSession.getId() == holder.call.getId();

        // check if there is a current session
        if (hasCurrentSession)
        {
            // go back to the home screen
            ActivityVoiceCall.getScreenService(holder.call).show(ActivityHome.class);
        }

        // remove the entry for this call
        ActivityVoiceCall.getEngine(holder.call).remove(holder.call.getId());
    }
}
