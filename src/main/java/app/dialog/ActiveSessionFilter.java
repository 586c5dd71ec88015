/*
 * Predicate that accepts an InviteSession only when it is non-null and CallType.isActive accepts
 * its current state; a null session is rejected.
 */
package app.dialog;

import voip.sip.engine.session.InviteSession;
import voip.types.CallType;
import voip.util.Predicate;

public class ActiveSessionFilter implements Predicate<InviteSession>
{
    public final AppContext owner;
    
    public ActiveSessionFilter(final AppContext owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean apply(final InviteSession session) {
        return session != null && CallType.isActive(session.getState());
    }
}
