/*
 * Runnable that calls finish on the given Main activity each time it runs, after checking whether
 * AppContext has started.
 */
package app.dialog;

import lk.dialog.hometalk.fenvavia.main.Main;

public class FinishActivityTask implements Runnable
{
    public final Main activity;
    
    public FinishActivityTask(final Main activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (!AppContext.getInstance().isStarted()) {
            final String tag = Main.TAG;
        }
        this.activity.finish();
    }
}
