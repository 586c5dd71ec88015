/*
 * Renders one QoS snapshot as multi-line label and value text in the activity's QoS view.
 * QosPollTask posts it to the UI thread.
 */
package app.call.ui;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

import org.fenvavia.tinyWRAP.QoS;

public class QosTextRunnable implements Runnable
{
    public final QosPollTask timerTask;
    public final QoS qos;
    
    public QosTextRunnable(final QosPollTask timerTask, final QoS qos) {
        this.timerTask = timerTask;
        this.qos = qos;
    }
    
    @Override
    public void run() {
        // Any exception while building or setting the text is caught and ignored, leaving the view
        // unchanged.
        try {
            // Quality is getQavg times 100, truncated by the int cast, so 0.875 shows as 87%.
            // Bandwidth is shown in Kbps, video sizes as width x height, and encode and decode
            // times in ms per frame.
            ActivityVoiceCall.getQosView(this.timerTask.call).setText("Quality: \t\t" + (int)(this.qos.getQavg() * 100.0f) + "%" + "\n" + "Receiving:" + "\t\t" + this.qos.getBandwidthDownKbps() + "Kbps" + "\n" + "Sending:" + "\t\t" + this.qos.getBandwidthUpKbps() + "Kbps" + "\n" + "Size in:" + "\t    " + this.qos.getVideoInWidth() + "x" + this.qos.getVideoInHeight() + "\n" + "Size out:" + "\t\t" + this.qos.getVideoOutWidth() + "x" + this.qos.getVideoOutHeight() + "\n" + "Fps in:" + "        " + this.qos.getVideoInAvgFps() + "\n" + "Encode time:" + "   " + this.qos.getVideoEncAvgTime() + "ms / frame" + "\n" + "Decode time:" + "   " + this.qos.getVideoDecAvgTime() + "ms / frame" + "\n");
        }
        catch (final Exception ex) {}
    }
}
