package app.call.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.contacts.picker.ContactResolver;

import app.contacts.photo.ContactAvatarLoader;


import app.dialog.AppContext;
import voip.engine.core.model.ContactInfo;

import java.util.ArrayList;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

import app.call.CallMedia;

// This is the custom array adapter class for the recent calls list view.
public class RecentCallsAdapter extends BaseAdapter
{
	// log tag
	public static final String TAG = RecentCallsAdapter.class.getCanonicalName();

	// view and context
	public Context context;

	// avatar loader
	public ContactAvatarLoader imageLoader;

	// list of calls
	public ArrayList<app.call.db.ContactInfo> calls;

	// constructor
	public RecentCallsAdapter(Context context, ArrayList<app.call.db.ContactInfo> recentCallsList)
	{
		// store parameters
		this.calls = recentCallsList;
		// Both the list and the context are kept by reference. In the recent-calls fragment this
		// list is the contact service's own list.
		this.context = context;
	}

	// update calls
	public void updateCalls(ArrayList<app.call.db.ContactInfo> recentCallsList)
	{
		// clear calls and add new calls
		calls.clear();
		// clear() runs before addAll(), so passing the list this adapter already holds leaves it
		// empty. Because the list is held by reference, this also rewrites the caller's list in
		// place.
		calls.addAll(recentCallsList);

		// notify adapter that calls have changed
		this.notifyDataSetChanged();
	}

	// override methods
	@Override
	public int getCount() { return calls.size(); }

	@Override
	public Object getItem(int position) { return calls.get(position); }

	/**
	 * Ids are positions, so they are not stable across updateCalls().
	 */
	@Override
	public long getItemId(int position)
	{
		// return position
		return position;
	}

	// check if all items are enabled
	@Override
	public boolean areAllItemsEnabled() { return true; }

	// create view for custom list view
	@NonNull
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// create view holder and inflate
		ViewHolder holder;

		// Rows are recycled. A new view gets a holder in its tag, and a reused view gets it back
		// from the tag.
		if (view == null)
		{
			// inflate view
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.recent_calls, parent, false);

			// create view holder
			holder = new ViewHolder(view);

			// add holder to view tag
			view.setTag(holder);
		}
		else
		{
			// get existing holder
			holder = (ViewHolder) view.getTag();
		}

		// create contact resolver
		ContactResolver resolver = new ContactResolver(context, calls.get(position).getUri());

		// create log message
		String logMessage = "contact URI : " +
			                 calls.get(position).getUri();

		// get phone and last number
		String phone = calls.get(position).getPhotoId();
		// The value from getPhotoId() is used as the phone number. Only its last 9 characters go
		// to the contact-service lookup, e.g. "0112345678" becomes "112345678". A call without a
		// number keeps null here and is shown with an empty name.
		String lastNum = phone;

		// check length of phone number
		if (phone != null && phone.length() > 9)
		{
			// get last 9 digits of phone number
			lastNum = phone.substring(phone.length() - 9, phone.length());
		}

		// get category
		final String callType = calls.get(position).getCategory();

		// process number
		try
		{
			// check if contact was loaded
			if (resolver.loadContact()!=null)
			{
				// read photo id and name
				String photoId = resolver.loadContact().getPhoto();
				String displayName = resolver.loadContact().getName();

				// create log message
				logMessage = "Contact not null and trying to render the image , photoID : " +
							  photoId + " displayName : " + displayName;

				// set name and image
				holder.getNameText().setText(resolver.loadContact().getName());
				// Name lookup order: device contact by URI first, then the contact service by the
				// shortened number, then the raw number with an "Unknown Number" avatar.
				imageLoader = new ContactAvatarLoader(context, photoId, displayName, holder.getContactImage());
			}
			else
			{
				// get ngn contact using last number
				ContactInfo contactInfo = AppContext.getInstance().getContactService().findContactByNumber(lastNum);

				// check if ngn contact exists
				if (contactInfo!=null)
				{
					// read photo and name
					Bitmap photoId = contactInfo.getPhotoBitmap();
					String displayName = contactInfo.getDisplayName();

					// create log message
					logMessage = " No contact uri and called for ngn contact : " +
								  displayName;

					// set name and image
					holder.getNameText().setText(displayName);
					imageLoader = new ContactAvatarLoader(context, photoId, displayName, holder.getContactImage());
				}
				else
				{
					// set name and image to default values
					holder.getNameText().setText(calls.get(position).getPhotoId());
					// The fallback loader gets an empty photo id, and the row text shows the raw
					// number.
					imageLoader = new ContactAvatarLoader(context, "", "Unknown Number", holder.getContactImage());
				}
			}

			// set time
			holder.getTimestampText().setText(String.valueOf(calls.get(position).getPhoneNum()));

			// create log message
			logMessage = "Recent Calls Details Number:" +
						  calls.get(position).getPhotoId() + " , " +
						  calls.get(position).getCategory() + " , " +
						  calls.get(position).getFrequency() + " position ->" + position;

			// check if call count exists
			if (calls.get(position).getFrequency() > 1)
			{
				// The count is shown only when it is above 1. A frequency of 3 shows "(3)".
				holder.getCountText().setText("(" + calls.get(position).getFrequency() + ")");
			}
			else
			{
				// This is cleared explicitly because a recycled row may still show another call's
				// count.
				holder.getCountText().setText("");
			}

			// process call type
			switch (callType)
			{
				// The switch is on the category string. A null category throws and is caught
				// below. Any other unmatched value leaves the icon and text from the recycled row.
				case "OUTGOING":
					// set icon
					holder.getTypeIcon().setImageResource(R.drawable.out_going);

					// check if video or audio call and set text
					if (calls.get(position).getName().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
					{
						// A call counts as video when getName() matches CallMedia.VIDEO, ignoring
						// case.
						holder.getTypeText().setText("Outgoing video call");
					}
					else
					{
						holder.getTypeText().setText("Outgoing call");
					}

					break;

			    case "INCOMING":
					// set icon
					holder.getTypeIcon().setImageResource(R.drawable.in_cl);

					// check if video or audio call and set text
					if (calls.get(position).getName().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
					{
						holder.getTypeText().setText("Incoming video call");
					}
					else
					{
						holder.getTypeText().setText("Incoming call");
					}

					break;
				case "MISSED":
					// set icon
					holder.getTypeIcon().setImageResource(R.drawable.missed_cl);

					// check if video or audio call and set text
					if (calls.get(position).getName().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
					{
						holder.getTypeText().setText("Missed video call");
					}
					else
					{
						holder.getTypeText().setText("Missed call");
					}

					break;
			}

			// set avatar
			holder.setContactImage(imageLoader.bindPhotoUri());

		}
		catch (Exception e)
		{
			// print stack trace
			e.getMessage();
			// Any failure while binding is printed and swallowed, and the row is still returned
			// with whatever fields were set before the failure.
			e.printStackTrace();
		}

		// The returned view may be a recycled one, and only fields reached before any exception
		// are updated.
		return view;
	}

	// view holder for custom list view
	private class ViewHolder
	{
		private TextView nameText;
		private TextView typeText;
		private TextView timestampText;
		private TextView countText;
		private ImageView typeIcon;
		private CircularContactView contactImage;

		// constructor
		ViewHolder(View view)
		{
			// find ui elements
			nameText = (TextView) view.findViewById(R.id.rc_user_name);
			typeText = (TextView) view.findViewById(R.id.rc_call_type);
			timestampText = (TextView) view.findViewById(R.id.rc_timestamp);
			typeIcon = (ImageView)view.findViewById(R.id.rc_call_type_img);
			countText = (TextView) view.findViewById(R.id.callCount);
			contactImage = (CircularContactView) view.findViewById(R.id.rc_contact_image);
		}

		// getters and setters for ui elements
		private TextView getNameText() { return nameText; }

		private CircularContactView getContactImage() { return contactImage; }

		/**
		 * The holder keeps the view returned by bindPhotoUri(), so the next bind of this row
		 * passes that view to the loader.
		 */
		private CircularContactView setContactImage(CircularContactView contactImage)
		{
			// set contact image
			this.contactImage = contactImage;

			return contactImage;
		}

		private TextView getTimestampText() { return timestampText; }

		private TextView getCountText() { return countText; }

		private ImageView getTypeIcon() { return typeIcon; }

		private TextView getTypeText() { return typeText; }
	}
}
