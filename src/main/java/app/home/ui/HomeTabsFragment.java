/*
 * Calls tab that nests its own pager of two call-log lists, All and Missed, under a TabLayout.
 * onCreateView inflates the layout and fills a TabsPagerAdapter before binding the tabs.
 * setupWithViewPager builds its tabs from that adapter's pages and titles. The inner adapter keeps
 * fragments and titles in two parallel lists, and addFragment grows them together.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.call.ui.MissedCallsFragment;
import app.call.ui.AllCallsFragment;

import lk.dialog.hometalk.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsFragment extends Fragment {
    public static String TAG = HomeTabsFragment.class.getCanonicalName();

    public HomeTabsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPagerBlank);

        setupViewPager(viewPager);
        TabLayout tabLayout = view.findViewById(R.id.result_tabs);
        // Runs after setupViewPager has set the adapter, so the tabs are built from the two pages
        // and their titles.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    //setup adapter for viewpager
    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because these pages live inside this fragment rather
        // than in the activity. A new adapter and new page fragments are made each time the view
        // is created.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new AllCallsFragment(), "All");
        adapter.addFragment(new MissedCallsFragment(), "Missed");
        viewPager.setAdapter(adapter);
    }

    /**
     * Position i of fragments pairs with position i of titles, and get throws
     * IndexOutOfBoundsException for any position outside the list size.
     */
    static class TabsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
