/*
 * Timer task that, when a session and a QoS view both exist, reads the session's current QoS
 * snapshot and posts a QosTextRunnable to show it on the UI thread.
 */
package app.call.ui;

import java.util.TimerTask;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

import org.fenvavia.tinyWRAP.QoS;

public class QosPollTask extends TimerTask
{
    public final ActivityVoiceCall call;
    
    public QosPollTask(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void run() {
        if (ActivityVoiceCall.currentSession != null && ActivityVoiceCall.getQosView(this.call) != null) {
            synchronized (ActivityVoiceCall.getQosView(this.call)) {
                final QoS qos = ActivityVoiceCall.currentSession.getQos();
                // A null snapshot skips this tick, and the view keeps its old text.
                if (qos != null) {
                    this.call.runOnUiThread(new QosTextRunnable(this, qos));
                }
            }
        }
    }
}
