/*
 * Predicate that accepts a CallEngine only when it is non-null and active and is held neither
 * locally nor remotely; a hold on either side rejects it.
 */
package app.dialog;

import voip.sip.engine.session.CallEngine;
import voip.util.Predicate;
import lk.dialog.hometalk.fenvavia.main.Main;

public class NotHeldSessionFilter implements Predicate<CallEngine>
{
    public final Main activity;
    
    public NotHeldSessionFilter(final Main activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean apply(final CallEngine session) {
        return session != null && session.isActive() && !session.isHeldLocally() && !session.isHeldRemotely();
    }
}
