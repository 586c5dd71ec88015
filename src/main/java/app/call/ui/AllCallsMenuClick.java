package app.call.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import app.dialog.AppContext;

// Click handler for swipe menu items in recent calls.
public class AllCallsMenuClick implements SwipeMenuListView.OnMenuItemClickListener
{
	// parent fragment
	public final AllCallsFragment fragment;

	// constructor
	public AllCallsMenuClick(AllCallsFragment fragment)
	{
		// store parent fragment
		this.fragment = fragment;
	}

	// handle menu item click
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
	{
		// create log message
		String logMessage = AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId() +
							" , Index : " + index;

		// create switch to check index
		switch (index)
		{
			// Only menu index 0 is handled, and only for rows whose number is not null. The
			// position indexes the contact service's recent-calls list, the same list the adapter
			// displays.
			case 0 : if (AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId() != null)
					 {
						 // delete calls for phone number and category
						 AllCallsFragment.getCallStore(fragment).deleteCallsByMsisdnAndType(AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId(),
																   AppContext.getInstance().getContactService().getRecentCalls().get(position).getCategory());

						 fragment.onResume();
					 }
					 break;
		}

		// Returning false lets the swipe list close the open menu after the click.
		return false;
	}
}
