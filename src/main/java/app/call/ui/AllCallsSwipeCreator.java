package app.call.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * Builds the same red 170-pixel "Delete" swipe item as the missed calls creator, but for
 * AllCallsFragment. The fragment activity's application context backs the item.
 */
public class AllCallsSwipeCreator implements SwipeMenuCreator {
    public final AllCallsFragment fragment;

    public AllCallsSwipeCreator(AllCallsFragment recentCallsFragment) {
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
