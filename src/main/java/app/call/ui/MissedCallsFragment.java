/*
 * Shows the recent call history in a swipe list. Rows can be deleted by swiping or tapped to dial
 * back. onCreateView themes the inflater with AppTheme and binds a RecentCallsAdapter to the call
 * list of the history service. It shows the empty-state views for an empty list and attaches the
 * swipe creator, the menu listener and the item listener, each given this fragment. Those helpers
 * reach the DAO, the empty-state views and the call controller through static accessors. onResume
 * refreshes the call log service and notifies the adapter, and ClearCallsTask clears the history
 * off the main thread.
 */
package app.call.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import app.dialog.AppContext;

import java.util.ArrayList;

import lk.dialog.hometalk.R;

import org.fenvavia.homeTalk.Contact;

import app.call.db.MithraDao;
import voip.engine.core.services.CallController;

public class MissedCallsFragment extends Fragment {
    /**
     * onRequestPermissionsResult only looks at results that carry this code.
     */
    public static final int REQUEST_CALL_PERMISSION = 2344;
    public MithraDao callsHelper;
    public ArrayList<Contact> contacts;
    public RecentCallsAdapter adapter;
    public SwipeMenuListView callsListView;
    public View rootView;

    public TextView emptyText;
    public ImageView emptyImage;
    public Context context;
    public String TAG = MissedCallsFragment.class.getCanonicalName();
    public final CallController engine;

    public MissedCallsFragment() {
        engine = ((AppContext) AppContext.getInstance()).getCallController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // cloneInContext with a ContextThemeWrapper inflates this layout under AppTheme, whatever
        // theme the host activity uses.
        rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme)).inflate(R.layout.fragment_fragment_missed_calls, container, false);
        callsListView = (SwipeMenuListView) rootView.findViewById(R.id.recent_calls_listview);
        callsListView.setFocusable(true);
        // Created before the listeners are attached, so MissedCallsMenuClick can delete through it
        // via getCallsHelper.
        callsHelper = new MithraDao(getActivity());
        emptyImage = (ImageView) rootView.findViewById(R.id.imagecall);
        emptyText = (TextView) rootView.findViewById(R.id.misstext);
        // The views start as the layout defines them. This check only makes them visible when the
        // history list is empty.
        if (AppContext.getInstance().getHistoryService().getCalls().isEmpty()) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        String str = this.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" Recent calls list size :: ");
        stringBuilder.append(AppContext.getInstance().getHistoryService().getCalls().size());
        stringBuilder.toString();
        // The adapter is bound to the list that getCalls() returns here. Later refreshes reach the
        // screen through notifyDataSetChanged on this same adapter.
        adapter = new RecentCallsAdapter(getActivity(), AppContext.getInstance().getHistoryService().getCalls());
        callsListView.setAdapter(adapter);

        MissedCallsSwipeCreator creator = new MissedCallsSwipeCreator(this);
        callsListView.setPressed(true);
        // The creator supplies a single Delete item, which the menu listener handles as index 0.
        callsListView.setMenuCreator(creator);
        callsListView.setFastScrollEnabled(true);
        callsListView.setOnMenuItemClickListener(new MissedCallsMenuClick(this));
        callsListView.setOnItemClickListener(new MissedCallsItemClick(this));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String str = this.TAG;
        } else {
            String str2 = this.TAG;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the call log, e.g. after a call or a swipe delete
        AppContext.getInstance().getCallLogService().refresh(getActivity());
        // adapter is null only if onResume runs before onCreateView has built it.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Inner, non-static task, so it can call getActivity and the fragment's accessors.
     * doInBackground clears the history off the main thread. onPostExecute runs back on the main
     * thread and shows the empty state if no calls remain.
     */
    public class ClearCallsTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPostExecute(String result) {
            if (AppContext.getInstance().getHistoryService().getCalls().isEmpty()) {
                getEmptyImage(MissedCallsFragment.this).setVisibility(View.VISIBLE);
                getEmptyText(MissedCallsFragment.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String doInBackground(Void... params) {
            // A detached fragment has no activity. In that case nothing is cleared, and
            // onPostExecute still runs its empty check.
            if (getActivity() != null) {
                AppContext.getInstance().getHistoryService().clearCalls(getActivity());
            }
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String str = this.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" Permission result :: ");
        stringBuilder.append(requestCode);
        stringBuilder.append(" , ");
        stringBuilder.append(grantResults);
        stringBuilder.toString();

        // Other request codes are ignored, and so are empty results, which arrive when a
        // permission request is interrupted.
        if (requestCode == REQUEST_CALL_PERMISSION && grantResults.length > 0) {
            requestCode = grantResults[0];
        }
    }

    /**
     * These static accessors let the swipe and click listeners in this package reach the DAO, the
     * empty-state views and the call controller.
     */
    public static MithraDao getCallsHelper(MissedCallsFragment recentCallsFragment) {
        return recentCallsFragment.callsHelper;
    }

    public static ImageView getEmptyImage(MissedCallsFragment recentCallsFragment) {
        return recentCallsFragment.emptyImage;
    }

    public static TextView getEmptyText(MissedCallsFragment recentCallsFragment) {
        return recentCallsFragment.emptyText;
    }

    public static CallController getEngine(MissedCallsFragment recentCallsFragment) {
        return recentCallsFragment.engine;
    }
}
