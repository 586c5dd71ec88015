package app.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup of action buttons shown next to an anchor view (the contacts list row).
 */
public class ActionPopup {
    public static final int ANIM_NONE = 0;
    public static final int ANIM_AUTO = 4;

    /**
     * One popup action: its label and what a click on it does.
     */
    public static class ActionItem {
        public final String title;
        public final View.OnClickListener listener;

        public ActionItem(String title, View.OnClickListener listener) {
            this.title = title;
            this.listener = listener;
        }
    }

    public final View anchor;
    public final PopupWindow window;
    public final LinearLayout actions;
    public int animationStyle = ANIM_AUTO;

    public ActionPopup(View anchor) {
        this.anchor = anchor;
        this.actions = new LinearLayout(anchor.getContext());
        this.actions.setOrientation(LinearLayout.HORIZONTAL);
        this.actions.setBackgroundColor(0xFF37474F);
        this.window = new PopupWindow(this.actions, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.window.setOutsideTouchable(true);
    }

    public void addAction(ActionItem item) {
        Button button = new Button(this.anchor.getContext());
        button.setText(item.title);
        button.setOnClickListener(item.listener);
        this.actions.addView(button);
    }

    public void setAnimationStyle(int style) {
        this.animationStyle = style;
    }

    public void show() {
        // ANIM_AUTO keeps the platform's popup animation, ANIM_NONE shows it at once
        this.window.setAnimationStyle(this.animationStyle == ANIM_NONE ? 0 : -1);
        this.window.showAsDropDown(this.anchor);
    }

    public void dismiss() {
        this.window.dismiss();
    }
}
