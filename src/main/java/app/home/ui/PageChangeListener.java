/*
 * Keeps ActivityHome's chrome in step with the home pager. On each page selection it recolours the
 * tab icons, highlights the new tab, and sets the action bar title and elevation for that page.
 * Positions follow HomePagerAdapter's order. The calls page gets zero elevation and the other
 * three get 10. The scroll callbacks are empty.
 */
package app.home.ui;

import androidx.viewpager.widget.ViewPager;

import lk.dialog.hometalk.home.ActivityHome;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ActivityHome activity;

    public PageChangeListener(ActivityHome activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        ActivityHome.updateTabIconColorsOf(activity);
        ActivityHome.highlightTabOf(activity, position);

        // A position outside 0–3 leaves the title and elevation unchanged, and getSupportActionBar
        // must return an action bar for the calls below.
        if (position == 0) {
            activity.setActionBarTitle("Dialer");
            activity.getSupportActionBar().setElevation(10.0F);
        } else if (position == 1) {
            activity.setActionBarTitle("Calls");
            activity.getSupportActionBar().setElevation(0.0F);
        } else if (position == 2) {
            activity.setActionBarTitle("Contacts");
            activity.getSupportActionBar().setElevation(10.0F);
        } else if (position == 3) {
            activity.setActionBarTitle("Settings");
            activity.getSupportActionBar().setElevation(10.0F);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
