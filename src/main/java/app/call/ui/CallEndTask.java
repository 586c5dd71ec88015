/*
 * Timer task that hops onto the call activity's UI thread and runs a CallEndRunnable there,
 * passing itself along.
 */
package app.call.ui;

import java.util.TimerTask;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class CallEndTask extends TimerTask
{
    public final ActivityVoiceCall call;
    
    public CallEndTask(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void run() {
        this.call.runOnUiThread(new CallEndRunnable(this));
    }
}
