package app.call.ui;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class CallTimeRunnable implements Runnable
{
    public final CallTimerTask pollTask;
    
    public CallTimeRunnable(final CallTimerTask pollTask) {
        this.pollTask = pollTask;
    }
    
    @Override
    public void run() {
        try {
            // Elapsed milliseconds since the session started. currentSession is read again here on
            // the UI thread, and if it has become null the exception is swallowed.
            ActivityVoiceCall.setTalkDuration(this.pollTask.call, new Date().getTime() - ActivityVoiceCall.currentSession.getStartTime());
            DateFormat.format((CharSequence)"hh:mm", ActivityVoiceCall.getTalkDuration(this.pollTask.call)).toString();
            // Under one hour the text is mm:ss. For example, 125000 ms gives 2 minutes and 125 −
            // 120 = 5 seconds, so "02:05".
            if (TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.pollTask.call)) == 0L) {
                ActivityVoiceCall.setRemoteName(this.pollTask.call, String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.pollTask.call)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.pollTask.call))), TimeUnit.MILLISECONDS.toSeconds(ActivityVoiceCall.getTalkDuration(this.pollTask.call)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.pollTask.call)))));
                ActivityVoiceCall.getTalkTimeView(this.pollTask.call).setText((CharSequence)ActivityVoiceCall.getRemoteName(this.pollTask.call));
            }
            else {
                // From one hour up the text is hh:mm:ss, with whole hours taken out of the minutes
                // and whole minutes out of the seconds. For example, 3725000 ms gives "01:02:05".
                ActivityVoiceCall.setRemoteName(this.pollTask.call, String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.pollTask.call)), TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.pollTask.call)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.pollTask.call))), TimeUnit.MILLISECONDS.toSeconds(ActivityVoiceCall.getTalkDuration(this.pollTask.call)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.pollTask.call)))));
                ActivityVoiceCall.getTalkTimeView(this.pollTask.call).setText((CharSequence)ActivityVoiceCall.getRemoteName(this.pollTask.call));
            }
        }
        catch (final Exception ex) {}
    }
}
