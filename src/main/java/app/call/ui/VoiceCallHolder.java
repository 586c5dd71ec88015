package app.call.ui;

import java.util.TimerTask;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class VoiceCallHolder extends TimerTask
{
    public final ActivityVoiceCall call;
    
    public VoiceCallHolder(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void run() {
        // Runs on the timer thread, so the work is posted to the activity's UI thread.
        this.call.runOnUiThread(new CallEndRunnable(this));
    }
}
