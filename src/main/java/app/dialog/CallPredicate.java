package app.dialog;

import lk.dialog.hometalk.fenvavia.main.Main;

/**
 * Accepts a value only when it is non-null and its v() is true.
 */
public class CallPredicate implements j.b.b.f.l<j.b.b.e.b_2> {
    public final Main main;

    public CallPredicate(Main main) {
        this.main = main;
    }

    @Override
    public boolean apply(j.b.b.e.b_2 value) {
        String tag = Main.TAG;
        // A null value yields false without calling v().
        return value != null && value.v();
    }
}
