/*
 * Predicate that accepts any non-null CallEngine whose isActive returns true, whether or not the
 * call is held.
 */
package app.dialog;

import voip.sip.engine.session.CallEngine;
import voip.util.Predicate;
import lk.dialog.hometalk.fenvavia.main.Main;

public class VisibleSessionFilter implements Predicate<CallEngine>
{
    public final Main activity;
    
    public VisibleSessionFilter(final Main activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean apply(final CallEngine session) {
        return session != null && session.isActive();
    }
}
