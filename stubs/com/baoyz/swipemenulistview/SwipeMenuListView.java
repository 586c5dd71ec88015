// Stand-in for com.baoyz.swipemenulistview (library not served): a ListView whose rows show the
// creator's menu when swiped to the left; a tap on a menu button calls the item-click listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Unlike the library's list, this stub has no swipe direction, interpolators, swipe or menu-state
 * listeners, and no smoothOpenMenu or smoothCloseMenu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX, downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private int openPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Tracks a gesture; a mainly horizontal move past the touch slop opens (left) or closes (right) the row's menu. */
    private boolean isSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchPosition = pointToPosition((int) downX, (int) downY);
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy) && touchPosition != INVALID_POSITION) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    setOpenPosition(dx < 0 ? touchPosition : INVALID_POSITION);
                }
                return swiping;
            default:
                return swiping;
        }
    }

    private void setOpenPosition(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RowLayout) {
                ((RowLayout) child).showMenu(getFirstVisiblePosition() + i == openPosition);
            }
        }
    }

    /** A row: the adapter's own view, then the menu buttons (shown while the row is swiped open). */
    private class RowLayout extends LinearLayout {
        final LinearLayout menuView;
        SwipeMenu menu;
        int position;

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View content) {
            if (getChildCount() > 1 && getChildAt(0) == content) {
                return;
            }
            if (getChildCount() > 1) {
                removeViewAt(0);
            }
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(content, 0, new LayoutParams(0, height, 1f));
        }

        void bindMenu(int position) {
            this.position = position;
            if (menu == null && menuCreator != null) {
                // The library's SwipeMenu also carries the row's view type so the creator can pick
                // a menu per type; this stub's menu has none, so the creator cannot tell row types
                // apart.
                menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) {
                    menuView.addView(createButton(menu.items.get(i), i));
                }
            }
            showMenu(position == openPosition);
        }

        private View createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setGravity(Gravity.CENTER);
            if (item.titleSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            button.setTextColor(item.titleColor);
            button.setBackground(item.background);
            button.setLayoutParams(new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            button.setOnClickListener(v -> {
                boolean keepOpen = menuItemClickListener != null
                        && menuItemClickListener.onMenuItemClick(position, menu, index);
                if (!keepOpen) {
                    setOpenPosition(INVALID_POSITION);
                }
            });
            return button;
        }

        void showMenu(boolean show) {
            // Where the library slides the row's content aside with a scroller, this stub shows or
            // hides the buttons at once, and the content, weighted to fill the rest, narrows to
            // make room.
            menuView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so each row carries its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            View old = row.getChildCount() > 1 ? row.getChildAt(0) : null;
            row.setContent(adapter.getView(position, old, row));
            row.bindMenu(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
