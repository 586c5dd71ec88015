// Stand-in for the native SIP engine's handle on its background service: whether the service runs.
package voip.engine.core.services;

public class EngineService {
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
