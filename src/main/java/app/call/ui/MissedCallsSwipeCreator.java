package app.call.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * Builds the one swipe action for recent call rows: a red "Delete" item 170 pixels wide with white
 * text. The menu listener treats it as index 0.
 */
public class MissedCallsSwipeCreator implements SwipeMenuCreator {
    public final MissedCallsFragment fragment;

    public MissedCallsSwipeCreator(MissedCallsFragment recentCallsFragment) {
        this.fragment = recentCallsFragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(170);
        deleteItem.setTitle("Delete");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
