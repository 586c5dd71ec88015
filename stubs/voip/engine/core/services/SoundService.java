// Stand-in for the native SIP engine's sound service: the ring tone state of incoming calls.
package voip.engine.core.services;

public class SoundService {
    private boolean ringing;

    public void startRingTone() {
        ringing = true;
    }

    public void stopRingTone() {
        ringing = false;
    }

    public boolean isRinging() {
        return ringing;
    }
}
