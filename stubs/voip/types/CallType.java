// Stand-in for the native SIP engine's session-state helper used by the session filters.
package voip.types;

import voip.sip.engine.session.InviteSession.InviteState;

public final class CallType {
    private CallType() {
    }

    /** A call that is ringing, being set up or connected. */
    public static boolean isActive(InviteState state) {
        return state != null && state.ordinal() >= InviteState.INCOMING.ordinal() && state.ordinal() <= InviteState.INCALL.ordinal();
    }

    /** A call not yet answered. */
    public static boolean isPending(InviteState state) {
        return state == InviteState.INCOMING || state == InviteState.INPROGRESS || state == InviteState.REMOTE_RINGING;
    }
}
