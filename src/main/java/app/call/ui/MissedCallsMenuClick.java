/*
 * Handles the swipe menu on recent call rows. Index 0, the Delete item, deletes calls through the
 * fragment's MithraDao by the row's getPhotoId() value and category. It then reruns the fragment's
 * onResume to refresh the list.
 */
package app.call.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import app.dialog.AppContext;

public class MissedCallsMenuClick implements SwipeMenuListView.OnMenuItemClickListener {
    public final MissedCallsFragment fragment;

    public MissedCallsMenuClick(MissedCallsFragment recentCallsFragment) {
        this.fragment = recentCallsFragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        // The entry is read before the switch, so position must be a valid index into the history
        // list for any menu index.
        stringBuilder.append(AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId());
        stringBuilder.append(" , Index : ");
        stringBuilder.append(index);
        stringBuilder.toString();
        switch (index) {
            case 0:
                // A null getPhotoId() value skips both the delete and the refresh.
                if (AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId() != null) {
                    MissedCallsFragment.getCallsHelper(this.fragment).deleteCallsByMsisdnAndType(AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId(), AppContext.getInstance().getHistoryService().getCalls().get(position).getCategory());
                    // Calling onResume directly refreshes the call log service and notifies the
                    // adapter at once, without waiting for a lifecycle change.
                    this.fragment.onResume();
                }
                // Returning false tells SwipeMenuListView to close the menu after the click.
                return false;
            default:
                return false;
        }
    }
}
