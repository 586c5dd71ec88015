/*
 * Supplies the four home pages to a ViewPager: the dialer, the calls tabs, contacts and settings.
 * It creates a new fragment for a position when the pager asks and titles each page with a fixed
 * English string.
 */
package app.home.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.contacts.picker.ContactListFragment;
import app.settings.SettingsFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public static String TAG = HomePagerAdapter.class.getCanonicalName();

    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions above 3 return null, and getCount keeps the pager within 0–3. This order must
        // match getPageTitle below and the titles PageChangeListener sets.
        if (position == 0) {
            return new DialerFragment();
        }else if (position == 1) {
            return new HomeTabsFragment();
        }else if (position == 2) {
            return new ContactListFragment();
        }else if (position == 3) {
            return new SettingsFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Dialer";
            case 1:
                return "Calls";
            case 2:
                return "Contacts";
            case 3:
                return "Settings";
            default:
                return null;
        }
    }
}
