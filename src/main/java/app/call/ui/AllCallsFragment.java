package app.call.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import org.fenvavia.homeTalk.Contact;

import app.call.db.MithraDao;
import app.dialog.AppContext;
import voip.engine.core.services.CallController;


import lk.dialog.hometalk.R;

// This class uses a listview with a customized adapter to display the recent calls.
public class AllCallsFragment extends Fragment
{
	// view and context
	public View rootView;
	public Context context;

	// constants
	public static final int REQUEST_PERMISSION = 2344;

	// stores and adapters
	public MithraDao callStore;
	public ArrayList<Contact> contacts;
	public RecentCallsAdapter recentCallsAdapter;

	// ui elements
	public SwipeMenuListView recentCallsList;
	public ImageView emptyImage;

	// controller
	public final CallController callController = ((AppContext)AppContext.getInstance()).getCallController();

	// log tag
	public String logTag = AllCallsFragment.class.getCanonicalName();

	// access to the call store
	public static MithraDao getCallStore(AllCallsFragment fragment)
	{
		// Static accessor used by the menu click handler to delete calls.
		return fragment.callStore;
	}

	// access to the call controller
	public static CallController getCallController(AllCallsFragment fragment)
	{
		// Static accessor used by the item click handler to check registration before dialling.
		return fragment.callController;
	}

	/**
	 * onResume also reloads the call list (after a call or a delete).
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		AppContext.getInstance().getCallLogService().refresh(getActivity());
		if (recentCallsAdapter != null) recentCallsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	// create view when created
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// create themed context
		ContextThemeWrapper themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme);

		// clone inflater using themed context
		LayoutInflater inflaterClone  = inflater.cloneInContext(themedContext);

		// inflate view
		rootView = inflaterClone.inflate(R.layout.android_recent_calls, container, false);

		// find ui elements
		recentCallsList = (SwipeMenuListView) rootView.findViewById(R.id.recent_calls_listview);
		recentCallsList.setFocusable(true);
		callStore = new MithraDao(getActivity());

		emptyImage = (ImageView) rootView.findViewById(R.id.imagecall);

		// when empty make the image visible
		if (AppContext.getInstance().getContactService().getRecentCalls().isEmpty())
		{
			// This check runs once, when the view is built. Nothing in this class hides the image
			// again.
			emptyImage.setVisibility(View.VISIBLE);
		}

		// create log messages
		String logMessage = " Recent calls list size :: " +
						     AppContext.getInstance().getContactService().getRecentCalls().size();

		// create adapter
		recentCallsAdapter = new RecentCallsAdapter(getActivity(), AppContext.getInstance().getContactService().getRecentCalls());
		// The adapter wraps the list from the contact service itself, not a copy. The click
		// handlers look rows up by position in that same list, so they match what is shown.
		recentCallsList.setAdapter(recentCallsAdapter);

		// Create the swipe creator
		AllCallsSwipeCreator creator = new AllCallsSwipeCreator(this);

		recentCallsList.setPressed(true);

		// Setting the swipe creator
		recentCallsList.setMenuCreator(creator);
		// Fast scrolling is enabled after the adapter is set.
		recentCallsList.setFastScrollEnabled(true);

		// set click listeners for the menu an items
		recentCallsList.setOnMenuItemClickListener(new AllCallsMenuClick(this));
		// Both handlers keep this fragment and reach its call store and call controller through
		// the static accessors above.
		recentCallsList.setOnItemClickListener(new AllCallsItemClick(this));

		return rootView;
	}

	// check for permission results
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults)
	{
		// create log message
		String logMessage = " Permission result :: " + requestCode + " , " + grantResults;

		// check if resulting permission exists
		if (requestCode == REQUEST_PERMISSION)
		{
			// The results array can be empty, so it is checked before index 0 is read.
			if (grantResults.length > 0)
			{
				int grantResultsValue = grantResults[0];
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser)
		{
			// read log tag
			String message = logTag;
		}
		else
		{
			// read log tag
			String message = logTag;
		}
	}
}
