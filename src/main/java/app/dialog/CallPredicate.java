package app.dialog;

import lk.dialog.hometalk.fenvavia.main.Main;
import voip.sip.engine.session.CallEngine;
import voip.util.Predicate;

/**
 * Accepts a value only when it is non-null and its isActive() is true.
 */
public class CallPredicate implements Predicate<CallEngine> {
    public final Main main;

    public CallPredicate(Main main) {
        this.main = main;
    }

    @Override
    public boolean apply(CallEngine value) {
        // A null value yields false without calling isActive().
        return value != null && value.isActive();
    }
}
