// Stand-in for the native SIP engine's call timer: a java.util.Timer that ignores scheduling a
// task twice or on a cancelled timer instead of throwing.
package j.b.b.f;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CallTimer extends Timer {
    @Override
    public void schedule(TimerTask task, long delay, long period) {
        try {
            super.schedule(task, delay, period);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void schedule(TimerTask task, Date time) {
        try {
            super.schedule(task, time);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void schedule(TimerTask task, long delay) {
        try {
            super.schedule(task, delay);
        } catch (IllegalStateException ignored) {
        }
    }
}
