// Stand-in for the native SIP engine's network connection state.
package voip.sip.engine.events;

public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
