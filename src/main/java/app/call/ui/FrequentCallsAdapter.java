package app.call.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.contacts.picker.ContactResolver;

import app.contacts.photo.ContactAvatarLoader;

import app.dialog.AppContext;

import java.util.ArrayList;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

import org.fenvavia.homeTalk.Contact;

import voip.engine.core.model.ContactInfo;

// This is the custom array adapter class for the frequent calls list view.
public class FrequentCallsAdapter extends BaseAdapter
{
	// log tag
	public static final String TAG = FrequentCallsAdapter.class.getCanonicalName();

	// view and context
	public Context context;

	// avatar loader
	public ContactAvatarLoader imageLoader;

	// list of contacts
	public ArrayList<Contact> contacts;

	// constructor
	public FrequentCallsAdapter(Context context, ArrayList<Contact> contacts)
	{
		// store parameters
		this.context = context;
		// The list is kept by reference, so the caller's later changes to it show up here.
		this.contacts = contacts;
	}

	// override methods
	@Override public int getCount() { return contacts.size(); }

	@Override
	public Object getItem(int position) { return contacts.get(position); }

	/**
	 * Ids are positions, so they change whenever the list changes.
	 */
	@Override
	public long getItemId(int position)
	{
		// return position
		return position;
	}

	// create view for custom list view
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// create view holder and inflate
		ViewHolder holder;

		// Rows are recycled. A new view gets a holder stored in its tag, and a reused view gets
		// its holder back from the tag.
		if (view == null)
		{
			// inflate view
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because the list view adds the row itself.
			view = inflater.inflate(R.layout.frequent_calls, parent, false);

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

		// create contact resolver and get phone and last num
		ContactResolver resolver = new ContactResolver(context, contacts.get(position).getContactUri());

		String phone = contacts.get(position).getPhone();
		// Only the last 9 characters are used for the contact-service lookup, e.g. "0112345678"
		// becomes "112345678". Numbers of 9 characters or fewer are used whole. getPhone() must
		// not be null, because its length is read.
		String lastNum = phone;

		// check if phone number is more than 9 digits
		if (contacts.get(position).getPhone().length()>9)
		{
			// get last 9 digits of phone number
			lastNum = phone.substring(phone.length() - 9, phone.length());
		}

		// check if contact was loaded
		if (resolver.loadContact()!=null)
		{
			// get photo id and name
			String photoId = resolver.loadContact().getPhoto();
			// Name lookup order: device contact by URI first, then the contact service by the
			// shortened number, then the raw number.
			String displayName = resolver.loadContact().getName();

			// create log message
			String message = "Contact not null and trying to render the image , photoID : " +
							 photoId + " displayName : " + displayName;

			// set display name and get avatar
			holder.getUserName().setText(displayName);
			imageLoader = new ContactAvatarLoader(context, photoId, displayName, holder.getContactImage());
		}
		else
		{
			// read through ngn contacts to find matching name
			ContactInfo contactInfo = AppContext.getInstance().getContactService().findContactByNumber(lastNum);

			// check if contact info exists
			if (contactInfo!=null)
			{
				// get photo and name
				Bitmap photoId = contactInfo.getPhotoBitmap();
				String displayName = contactInfo.getDisplayName();

				// create log message
				String message = " No contact uri and called for ngn contact : " + displayName;

				// set display name and get avatar
				holder.getUserName().setText(displayName);
				imageLoader = new ContactAvatarLoader(context, photoId, displayName, holder.getContactImage());
			}
			else
			{
				// set phone number and get avatar
				holder.getUserName().setText(contacts.get(position).getPhone());
				// The fallback has an empty photo id and "Unknown Number" as its name, while the
				// row text shows the raw phone number.
				imageLoader = new ContactAvatarLoader(context, "", "Unknown Number", holder.getContactImage());
			}
		}

		// load image
		holder.setContactImage(imageLoader.bindPhotoUri());

		// The loader must be created in every branch above, because it is dereferenced here
		// unconditionally.
		return view;
	}

	// view holder class
	private class ViewHolder
	{
		private TextView userName;
		private TextView callType;
		private CircularContactView contactImage;

		// get view holder with respective view
		ViewHolder(View view)
		{
			// find ui elements
			userName = (TextView) view.findViewById(R.id.frequent_user_name);
			callType = (TextView) view.findViewById(R.id.frequent_call_type);
			contactImage = (CircularContactView) view.findViewById(R.id.frequent_contact_image);
		}

		private TextView getUserName()
		{
			// return user name
			return userName;
		}

		private CircularContactView getContactImage()
		{
			// return contact image
			return contactImage;
		}

		/**
		 * The holder keeps whatever view bindPhotoUri() returns, so later getContactImage() calls
		 * on a recycled row hand that view to the next loader.
		 */
		private CircularContactView setContactImage(CircularContactView contactImage)
		{
			// set contact image
			this.contactImage = contactImage;

			return contactImage;
		}
	}
}
