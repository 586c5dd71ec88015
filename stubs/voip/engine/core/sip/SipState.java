// Stand-in for the native SIP engine's registration (connection) state.
package voip.engine.core.sip;

public class SipState {
    public enum State {
        NONE, CONNECTING, CONNECTED, TERMINATING, TERMINATED
    }
}
