/*
 * Formats the current session's elapsed talk time as mm:ss, or as hh:mm:ss once it reaches an
 * hour, and shows it in the activity's talk-time view. CallTimerTask posts it to the UI thread.
 */
package app.call.ui;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class CallTimeRunnable implements Runnable
{
    public final CallTimerTask timerTask;
    
    public CallTimeRunnable(final CallTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // Any exception, such as from a null currentSession, is caught and ignored, so the view
        // keeps its previous text.
        try {
            // Elapsed milliseconds is now minus the session's start time, stored on the activity
            // so every later step reads that one value.
            ActivityVoiceCall.setTalkDuration(this.timerTask.call, new Date().getTime() - ActivityVoiceCall.currentSession.getStartTime());
            DateFormat.format("hh:mm", ActivityVoiceCall.getTalkDuration(this.timerTask.call)).toString();
            // Under one hour the hour field is dropped. Example: 125000 ms gives 2 minutes and 125
            // − 120 = 5 seconds, so "02:05".
            if (TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.timerTask.call)) == 0L) {
                ActivityVoiceCall.setTalkTimeText(this.timerTask.call, String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.timerTask.call)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.timerTask.call))), TimeUnit.MILLISECONDS.toSeconds(ActivityVoiceCall.getTalkDuration(this.timerTask.call)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.timerTask.call)))));
                ActivityVoiceCall.getTalkTimeView(this.timerTask.call).setText(ActivityVoiceCall.getTalkTimeText(this.timerTask.call));
            }
            else {
                // Minutes and seconds are reduced by subtracting whole hours and whole minutes.
                // For 3725000 ms that is 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, so
                // "01:02:05".
                ActivityVoiceCall.setTalkTimeText(this.timerTask.call, String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.timerTask.call)), TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.timerTask.call)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityVoiceCall.getTalkDuration(this.timerTask.call))), TimeUnit.MILLISECONDS.toSeconds(ActivityVoiceCall.getTalkDuration(this.timerTask.call)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityVoiceCall.getTalkDuration(this.timerTask.call)))));
                ActivityVoiceCall.getTalkTimeView(this.timerTask.call).setText(ActivityVoiceCall.getTalkTimeText(this.timerTask.call));
            }
        }
        catch (final Exception ex) {}
    }
}
