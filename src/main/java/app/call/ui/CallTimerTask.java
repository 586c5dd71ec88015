/*
 * Timer task that, when a session and a talk-time view both exist, posts a CallTimeRunnable to the
 * UI thread to refresh the shown duration.
 */
package app.call.ui;

import java.util.Date;
import java.util.TimerTask;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class CallTimerTask extends TimerTask
{
    public final ActivityVoiceCall call;
    
    public CallTimerTask(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void run() {
        // Without a session or view the tick does nothing.
        if (ActivityVoiceCall.currentSession != null && ActivityVoiceCall.getTalkTimeView(this.call) != null) {
            synchronized (ActivityVoiceCall.getTalkTimeView(this.call)) {
                final Date date = new Date(new Date().getTime() - ActivityVoiceCall.currentSession.getStartTime());
                this.call.runOnUiThread(new CallTimeRunnable(this));
            }
        }
    }
}
