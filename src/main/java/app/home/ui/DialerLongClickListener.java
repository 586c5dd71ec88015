/*
 * Long-press handler that inserts a plus sign at the dialer's cursor and returns true, so the
 * press counts as consumed and no ordinary click follows.
 */
package app.home.ui;

import android.view.View;

public class DialerLongClickListener implements View.OnLongClickListener {
    public final DialerFragment dialer;

    public DialerLongClickListener(DialerFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View view) {
        DialerFragment.appendKey(dialer, "+");
        return true;
    }
}
