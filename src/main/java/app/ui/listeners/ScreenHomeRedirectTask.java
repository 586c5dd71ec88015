/*
 * Closes the owner's screen, first switching to the home activity when that screen is the one
 * currently on top.
 */
package app.ui.listeners;

import lk.dialog.hometalk.home.ActivityHome;

public class ScreenHomeRedirectTask implements Runnable {
    public final BaseScreenCallback owner;

    public ScreenHomeRedirectTask(BaseScreenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScreenMenuHandler topFragment = this.owner.screen.screenService.getCurrentScreen();
        // Screens are matched by id, and a null current screen counts as a different one.
        boolean topFragmentIsThis = topFragment != null && topFragment.getId().equals(this.owner.screen.getId());
        if (topFragmentIsThis) {
            this.owner.screen.screenService.show(ActivityHome.class);
        }
        this.owner.screen.screenService.destroy(this.owner.screen.getId());
    }
}
