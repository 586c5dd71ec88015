// Stand-in for the native SIP engine's call direction.
package voip.sip.engine.events;

public enum Direction {
    OUTGOING, INCOMING
}
