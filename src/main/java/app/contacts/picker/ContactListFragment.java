/*
 * Shows the device's contacts as a searchable ListView with letter section headers and a round
 * photo or initials placeholder per row. onCreateView takes contacts from the app's contact
 * service. If the granted permission count is two and more than one contact is cached, it builds
 * the list at once; with fewer contacts it posts ContactPoller to fill it later, and with fewer
 * permissions it shows a denied message. populateList passes the contacts through
 * buildSectionList, which sorts them and inserts header rows flagged by select(), then wraps the
 * result in ContactAdapter. Search text reaches the adapter's filter through onQueryTextChange,
 * and thumbnail loads run on the adapter's executor, which onDestroyView cancels.
 */
package app.contacts.picker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.dialog.AppContext;
import app.mobile.core.config.settings.SettingsStore;
import app.contacts.photo.ContactsQuery;
import app.contacts.photo.ImageCache;
import app.async.CustomAsyncTask;
import app.async.ExecutorManager;
import app.prefs.SessionPrefs;
import app.signup.Constants;

import app.call.db.MithraDao;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.ui.SideSelector;
import lk.dialog.hometalk.contacts.utils.CircularContactView;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;

/**
 * Implements the search box listener so each change of query text filters the adapter in place.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContactListFragment extends Fragment implements SearchView.OnQueryTextListener {

    public LayoutInflater inflater;
    public ListView listView;
    public ContactAdapter adapter;
    public LinearLayout addContactLayout;
    public Contact selectedContact;
    /**
     * Only the value "1" shows the return-to-call bar in onCreateView; "0" is kept when the
     * fragment has no arguments.
     */
    public String conferenceCall = "0";
    public LinearLayout returnToCallLayout;
    public LinearLayout loadScreen;
    public LinearLayout completeScreen;
    public TextView loadingText;
    public boolean loaded = false;
    public ProgressBar progressBar;
    public static String TAG = "g.a.a.d.a.j";
    public SearchView searchView;
    public ArrayList contactList;
    public SettingsStore settings;
    /**
     * Holds the list taken from the contact service in onCreateView; ContactPoller can replace it
     * through setContacts.
     */
    public ArrayList contacts;


    /**
     * A new holder is made for each non-header row in getView and stored as that row's tag;
     * photoTask keeps the pending thumbnail load for the row.
     */
    static class ViewHolder {
        public CircularContactView photoView;
        public CustomAsyncTask<Void, Void, Bitmap> photoTask;
        public TextView nameView;
        public TextView numberView;
    }




    public ContactListFragment() {
        // Required empty public constructor
    }

    // Accessors used by ContactPoller and ContactPickListener
    public static void setContacts(ContactListFragment f, ArrayList list) { f.contacts = list; }
    public static ArrayList getContacts(ContactListFragment f) { return f.contacts; }
    public static LinearLayout getLoadScreen(ContactListFragment f) { return f.loadScreen; }
    public static LinearLayout getCompleteScreen(ContactListFragment f) { return f.completeScreen; }
    /**
     * These static wrappers reach private members, so callers get the same null checks and
     * exception handling as the fragment's own calls.
     */
    public static void populateList(ContactListFragment f, View view, ArrayList<Contact> list) { f.populateList(view, list); }
    public static String getConferenceCall(ContactListFragment f) { return f.conferenceCall; }
    public static String getMobileNumber(ContactListFragment f, Uri uri) { return f.getMobileNumber(uri); }
    public static ArrayList<String> getPhoneNumbers(ContactListFragment f, Uri uri) { return f.getPhoneNumbers(uri); }


    /**
     * Each time the fragment becomes visible to the user, it asks again for the contacts
     * permissions through the activity held by AppContext.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            Connectivity.requestPermissions(AppContext.getInstance().getActivity(),
                    Constants.REQUEST_CODE_785, Constants.CONTACTS_PERMISSIONS);
        }
    }

    /**
     * Reads the conference-call flag from the fragment arguments before onCreateView uses it; any
     * exception is only printed, which leaves the default "0".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            Bundle bundle = getArguments();
            if(bundle != null)
                conferenceCall = bundle.getString("conference_call");
            else
                conferenceCall="0";

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


  private ArrayList<Contact> loadContacts() {

      if(!Connectivity.hasContactsPermission(getActivity()) ) {

          final ArrayList<Contact> fakeContactList = new ArrayList<Contact>();

          // Without the permission, generate 1000 fake entries with names of 1 to 10 chars.
          final SecureRandom secureRandom = new SecureRandom();
          final StringBuilder stringBuilder = new StringBuilder();
          for(int i = 0; i < 1000; ++i){
              final Contact dummyContact = new Contact();
              stringBuilder.delete(0, stringBuilder.length()); // Reset
              final int wordLen = 1 + secureRandom.nextInt(10);
              for(int j = 0; j < wordLen; ++j){
                  switch (secureRandom.nextInt(3)){
                      case 0: stringBuilder.append((char) ('a' + secureRandom.nextInt(26))); break;
                      case 1: stringBuilder.append((char) ('A' + secureRandom.nextInt(26))); break;
                      case 2: stringBuilder.append((char) ('0' + secureRandom.nextInt(10))); break;
                  }
              }
              dummyContact.setName(stringBuilder.toString());
              fakeContactList.add(dummyContact);
          }

          return fakeContactList;

      }

        final Uri CONTACTS_URI = ContactsQuery.CONTACTS_URI;


        Cursor cursor;
            try {
                cursor= getActivity().managedQuery(CONTACTS_URI, ContactsQuery.PROJECTION,
                        ContactsQuery.SELECTION, null, ContactsQuery.SORT_KEY);
            }
            catch (Exception e){
                e.printStackTrace();
                return null;
            }

        if(cursor == null) {
            return null;
        }


        final ArrayList<Contact> contacts_ = new ArrayList<Contact>();

        while(cursor.moveToNext()) {
            Contact contact_ = new Contact();
            contact_.setContactUri(ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1)));
            contact_.setName(cursor.getString(2));
            contact_.setPhoto(cursor.getString(3));
            contact_.setDisplayName(cursor.getString(2).substring(0, 1).toUpperCase(Locale.getDefault()));

            contacts_.add(contact_);
        }

        return contacts_;

    }



    /**
     * When several rows match, the last one read is returned. A null or empty cursor gives null.
     */
    public Contact getContact(Uri uri){

        // Builds each Contact from the first four projection columns. Columns 0 and 1 give the
        // lookup URI, column 2 is both the name and, upper-cased, its first letter as display
        // name, and column 3 is the photo.
        final Cursor cursor = getActivity().managedQuery(uri, ContactsQuery.PROJECTION, ContactsQuery.SELECTION, null, ContactsQuery.SORT_KEY);
        Contact contact_ = null;
        if(cursor == null){
            return null;
        }

        while(cursor.moveToNext()) {
            contact_ = new Contact();
            contact_.setContactUri(ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1)));
            contact_.setName(cursor.getString(2));
            contact_.setPhoto(cursor.getString(3));
            contact_.setDisplayName(cursor.getString(2).substring(0, 1).toUpperCase(Locale.getDefault()));
        }


        return contact_;
    }


    /**
     * Resolves the contact URI to its _ID, then queries phone data rows for that id with type
     * mobile and returns the first number found. It returns null when there is no mobile number or
     * any exception is thrown and printed.
     */
    private String getMobileNumber(Uri contactUri) {


         String contactNumber = null;
        try{
            String contactId = null;
            Activity activity = getActivity();
            if(activity == null){
                // A detached fragment returns this marker string instead of a number, so callers
                // must tell it apart from a real number.
                return "NO_FRAGMENT_ACTIVITY";
            }
            Cursor cursor = getActivity().getContentResolver().query(contactUri,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);

            // Only the first row is read; the id stays null if the URI matches nothing.
            if(cursor.moveToFirst()) contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            cursor.close();

            // The id is bound as a selection argument, while the mobile type constant is placed
            // into the SQL text directly.
            cursor = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                            + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    new String[]{contactId}, null);

            if (cursor.moveToFirst()) contactNumber =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            cursor.close();
        }
        catch (Exception  e){
            e.printStackTrace();
        }

        return contactNumber;

    }

    /**
     * Returns every phone number of the contact, whatever its type, using the same two-step lookup
     * by _ID. On an exception it returns the numbers collected so far, which may be an empty list.
     */
    private ArrayList<String> getPhoneNumbers(Uri contactUri) {


         ArrayList<String> contactNumber = new ArrayList<>();
        try{
            String contactId = null;

            Cursor cursor = getActivity().getContentResolver().query(contactUri,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);

            if(cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            }
            cursor.close();

            cursor = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?  ",
                    new String[]{contactId}, null);

                while (cursor.moveToNext()) {
                    // Strips every character except digits and dots, so "+94 (77) 123-4567"
                    // becomes "94771234567".
                    contactNumber.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^\\d.]", ""));
                }

            cursor.close();
        }
        catch (Exception  e){
            e.printStackTrace();
        }

        return contactNumber;

    }

    /**
     * Resolves a theme attribute to the resource id it points to. A resId of 0 returns 0 without
     * touching the theme.
     */
    public static int getThemeResourceId(Activity activity, final int resId) {
        if (resId == 0) {
            return 0;
        }
        final TypedValue outValue = new TypedValue();
        // With resolveRefs true, references are followed to the final resource; an attribute the
        // theme lacks leaves resourceId at its default of 0.
        activity.getTheme().resolveAttribute(resId, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
       ViewGroup baseView = (ViewGroup) layoutInflater.inflate(R.layout.contact_list_fragment, viewGroup, false);

        settings = AppContext.getInstance().getSettingsStore();

        returnToCallLayout = (LinearLayout) baseView.findViewById(R.id.return_to_call);

        // The flag set in onCreate decides whether the bar that leads back to an ongoing call is
        // shown.
        if (conferenceCall.equals("1")) {

            returnToCallLayout.setVisibility(View.VISIBLE);

        } else {

            returnToCallLayout.setVisibility(View.GONE);

        }

        // Returning to the call is done by pressing back on the hosting activity, which leaves
        // this screen.
        returnToCallLayout.setOnClickListener(view -> {

            getActivity().onBackPressed();

        });

        ImageButton addOpenButton = (ImageButton) baseView.findViewById(R.id.add_contacts_btn);

        addContactLayout = baseView.findViewById(R.id.add_contact_btn_layout);
        // Opens the system contact editor for a new entry; the list is not rebuilt here when that
        // editor returns.
        addContactLayout.setOnClickListener(view ->{
                    Intent intent = new Intent(Intent.ACTION_INSERT,ContactsContract.Contacts.CONTENT_URI);
                    startActivity(intent);
        });


        loadScreen = (LinearLayout) baseView.findViewById(R.id.contact_load_screen);
        completeScreen = (LinearLayout) baseView.findViewById(R.id.contact_screen_complete);
        loadingText = (TextView) baseView.findViewById(R.id.loadingText);
        progressBar = (ProgressBar) baseView.findViewById(R.id.contactprogressBar);
        searchView = (SearchView) baseView.findViewById(R.id.autoCompleteSearchContacts);
        searchView.setQueryHint("Search contacts");
        searchView.setOnQueryTextListener(this);
        searchView.setFocusable(false);
        searchView.callOnClick();

        // THe inflater will be used to inflate resources wherever they belong
        inflater =  LayoutInflater.from(getActivity());

        // Create the threads DAO object
        MithraDao threadsDAO = new MithraDao(getActivity());

        // Get our database contacts
		     contacts = AppContext.getInstance().getContactService().getContacts();
        // Counts how many of the configured contacts permissions are granted.
        final String[] permissions = Constants.CONTACTS_PERMISSIONS;

        int count =0;
        for (String permission : permissions) {
            if(Connectivity.hasPermission(getActivity(),permission))
                 count++;
        }
        // The list is built only when exactly two permissions are granted; any other count takes
        // the denied branch.
        if(count == 2 ) {

            // With more than one cached contact the list is shown at once. With zero or one, the
            // load screen stays up and ContactPoller runs on a Handler tied to the current
            // thread's looper to fill the list later.
            if (contacts.size() > 1) {

                loadScreen.setVisibility(View.INVISIBLE);
                completeScreen.setVisibility(View.VISIBLE);
                populateList(baseView, contacts);

            }else{
                loadScreen.setVisibility(View.VISIBLE);
                completeScreen.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                Runnable runnable = new ContactPoller(this,baseView,handler);
                handler.post(runnable);
            }
        }
        else{
            // Keeps the load screen but hides the spinner and replaces its text, and no poller is
            // started on this path.
            loadScreen.setVisibility(View.VISIBLE);
            completeScreen.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            loadingText.setText("Contact Permission Denied");
        }

        return baseView;
    }

    /**
     * A null or empty list leaves the ListView without an adapter. Once set, adapter serves both
     * search filtering and onDestroyView().
     */
    private void populateList(View baseView, ArrayList<Contact> contacts){


        if(contacts == null){
            return;
        }

        if(contacts.size()==0){
            return;
        }


        //Sort arraylist
        final ArrayList<Contact> sortedList = buildSectionList(contacts);

        // Create the adapter that will be used to populate the ListView
        listView = (ListView) baseView.findViewById(android.R.id.list);
        try {
            // If the adapter cannot be built, the ListView keeps no adapter and the adapter field
            // is left as it was.
            adapter = new ContactAdapter(getActivity(), R.layout.listview_item, sortedList);
        }
        catch (Exception e){
            e.printStackTrace();
            return;

        }

        // Bind it to the ListView
        listView.setAdapter(adapter);
        // The click listener gets the same sectioned list the adapter started with, headers and
        // the "My Number" row included, so click positions map onto it.
        listView.setOnItemClickListener(new ContactPickListener(this,sortedList));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // The try also covers the case where populateList never ran and adapter is still null.
        super.onDestroyView();
        // Cancel thumbnail loading requests
        try{
            adapter.photoExecutor.cancelAll(true);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the search box each time the fragment resumes.
        searchView.clearFocus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Backs a sectioned contact list. The list passed in is both ArrayAdapter's item list and
     * filteredContacts, so refilling filteredContacts changes the rows shown. allContacts is a
     * separate copy that filtering reads from.
     */
    class ContactAdapter extends ArrayAdapter<Contact> implements SectionIndexer {
        public final int photoSize;
        public final int[] colors;
        public final ExecutorManager photoExecutor;
        public ArrayList<Contact> allContacts = new ArrayList<>();
        public ArrayList<Contact> filteredContacts;
        public ContactAdapter(@NonNull Context context, int rowResourceId, ArrayList<Contact> data) {
            super(context, rowResourceId, data);
            photoExecutor = new ExecutorManager(1, 2, 10);
            // The same list object is shared with ArrayAdapter, so filterContacts edits the data
            // the ListView draws.
            setFilteredContacts(data);
            // Placeholder colours are picked by row position modulo the array length; with eight
            // colours, row 10 would get colors[2].
            colors = getResources().getIntArray(R.array.contacts_text_background_colors);
            photoSize = getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);
            allContacts = new ArrayList<Contact>();
            allContacts.addAll(data);
        }

        /**
         * Each call inflates a fresh row instead of reusing rowView, so every non-header row gets
         * its own ViewHolder and tag.
         */
        @Override
        public View getView(int position,  View rowView,   ViewGroup parent) {

            final Contact contact =  getItem(position);

            // Rows flagged with select() are the section headers from buildSectionList; they show
            // the group key ("#" or a letter) and are made unclickable.
            if(contact.isSelected()) {
                rowView = inflater.inflate(R.layout.section_header, null);
                // Disable Click
                rowView.setClickable(false);
                TextView sectionTextView = (TextView) rowView.findViewById(R.id.section_header);
                sectionTextView.setText(contact.getDisplayName());

            }
            else {



                final ViewHolder holder = new ViewHolder();
                // Inflate the view
                rowView = inflater.inflate(R.layout.listview_item, parent, false);

                holder.photoView = (CircularContactView) rowView.findViewById(R.id.listview_item__friendPhotoImageView);
                holder.photoView.getTextView().setTextColor(Color.WHITE);
                holder.nameView = (TextView) rowView.findViewById(R.id.listview_item__friendNameTextView);
                holder.numberView = (TextView) rowView.findViewById(R.id.contact_num);
                rowView.setTag(holder);

                final String name = contact.getName();
                holder.nameView.setText(name);


                final String number = contact.getPhone();
                holder.numberView.setText(number);



                // The photo string is used both as the cache key and as the input to the async
                // load.
                final boolean hasImage = !TextUtils.isEmpty(contact.getPhoto());

                // Cancel any previous task being done for this view
                if (holder.photoTask != null && !holder.photoTask.isCancelled()) {
                    holder.photoTask.cancel(true);
                }

                // Best-effort to load the thumbnail from local cache. If not available, use the default placeholder
                Bitmap thumbnail = hasImage ? ImageCache.INSTANCE.getBitmapFromCache(contact.getPhoto()) : null;
                if (thumbnail == null) {
                    // We weren't able to retrieve the bitmap from cache. Use the place holder and start a new task to load it.
                    int color = colors[position % colors.length] ;
                    if (TextUtils.isEmpty(name)) {
                        holder.photoView.showImageResource(R.drawable.ic_person_white_120dp,color) ;
                    } else {
                        // Initials come from the first and last words or the first two characters
                        // of a single word; "john" gives "JO".
                        String initialChar =  TextUtils.isEmpty(name) ? "" : new Initials(name).getInitials(name);
                        holder.photoView.showText(initialChar, color) ;
                    }

                    // The task receives the adapter, contact and holder so that the loaded bitmap
                    // can be placed into this row's photo view.
                    if (hasImage) {
                        // Async load the thumbnail image
                        holder.photoTask = new ThumbnailLoadTask(this,contact, holder);
                        // Loading runs on photoExecutor so that onDestroyView() can cancel all pending thumbnail
                        // loads at once.
                        photoExecutor.executeWithoutParams(holder.photoTask);
                    }
                } else {
                    holder.photoView.setImageBitmap(thumbnail);
                }
            }

            return rowView;
        }

        public void setFilteredContacts(ArrayList<Contact> contacts) {
            this.filteredContacts = contacts;
        }

        private String[] getDisplayNames(List<Contact> contacts) {
            final List<String> names = new ArrayList<String>();
            if (contacts != null) {
                for (Contact contact : contacts) {
                    names.add(contact.getName());
                }
            }
            return names.toArray(new String[names.size()]);
        }

        /**
         * Lower-cases the query with the default locale and rebuilds filteredContacts from
         * allContacts by a substring match on each name. An empty query restores every row. Header
         * rows carry the name of their first contact, so a header built from "Alice" also matches
         * "ali".
         */
        public void filterContacts(String query) {
            query = query.toLowerCase(Locale.getDefault());
            filteredContacts.clear();
            if (query.length() == 0) {
                filteredContacts.addAll(allContacts);
            } else {
                for (final Contact contact : allContacts) {
                    if (contact.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                        filteredContacts.add(contact);
                    }
                }
            }
            // Makes the ListView redraw from the refilled shared list.
            notifyDataSetChanged();
        }

        /**
         * Gets the application instance.
         *
         * @return application instance.
         */
        public AppContext getAppInstance() {
            return AppContext.getInstance();
        }

        /**
         * Gives one section per character of SideSelector.sectionChars, in the same order.
         */
        @Override
        public Object[] getSections() {
            final String[] sectionHeaders = new String[SideSelector.sectionChars.length];
            for (int i=0; i < SideSelector.sectionChars.length; ++i) {
                sectionHeaders[i]= String.valueOf(SideSelector.sectionChars[i]);
            }
            return sectionHeaders;
        }

        @Override
        public int getPositionForSection(int section) {
            // Maps a section to a position by proportion of the list rather than by letter; with
            // 200 rows and 27 sections, section 13 gives (int)(200 * 13 / 27f) = 96.
            return (int) (getCount() * (section / (float) getSections().length));
        }


        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

    }





    /**
     * Sorts the given list in place by Contact's natural order, so the caller's list is reordered
     * too. It then walks the list and inserts a header row whenever the group key differs from the
     * previous contact's. A display name with any character outside A–Z or a–z, such as "É" or
     * "3", gets the key "#". Contacts with a null display name are left out entirely. Display
     * names "A","A","B","3" give header A, two rows, header B, one row, header #, one row.
     */
    private ArrayList<Contact> buildSectionList(ArrayList<Contact> contacts) {
        ArrayList<Contact> sectionedList = new ArrayList<Contact>();

        // Sort in ascending order before grouping
        Collections.sort(contacts);

        // Group them in sections and display
        String currentSectionKey = "";
        for (int i = 0; i< contacts.size(); i++) {
            String groupKey;
            Boolean isSpecialCharacter=false;
            String first = contacts.get(i).getDisplayName();
            if(first!=null){
                // The pattern is compiled again for every contact in the loop.
                Pattern ps = Pattern.compile("[^a-zA-Z]", Pattern.CASE_INSENSITIVE);
                Matcher ms = ps.matcher(first);
                boolean isSpecialName = ms.find();
                //special character
                if(isSpecialName){
                    isSpecialCharacter=true;
                }
            } else{continue;}
            if (isSpecialCharacter){
                groupKey = "#";
            } else {
                groupKey = contacts.get(i).getDisplayName();

            }


            // Skip the header if this section was already added
            if(currentSectionKey.equals(groupKey))
            {
            }
            else
            {
                // Add the section
                String sectionHeader = contacts.get(i).getName();
                // A header copies the URI, name and photo of the first contact in its group; only
                // its display name differs, set to the group key.
                Uri contactUri = contacts.get(i).getContactUri();
                String photoUri = contacts.get(i).getPhoto();
                // select() is the flag that getView tests to draw this entry as a header.
                Contact section = new Contact(contactUri,sectionHeader,groupKey,photoUri);
                section.select();
                sectionedList.add(section);
                currentSectionKey = groupKey;
            }
            // Add the contact under the section
            Contact data = contacts.get(i);
            // Each contact follows its header, or the previous contact when the key did not
            // change; a key that comes back after a different one gets a second header.
            sectionedList.add(data);

        }

        try {
        // Puts a "My Number" row at index 0 when a session number is stored; an exception here
        // only leaves that row out.
        String myNumber = SessionPrefs.getMyNumber(AppContext.getInstance().getContext());
        if (myNumber != null)
            sectionedList.add(0,new Contact(null,"My Number",null,null ,SessionPrefs.getMyNumber(getActivity())));
        }catch (Exception e){
            e.getMessage();
        }


        return sectionedList;
    }

    /**
     * Opens the photo URI through the content resolver and decodes it. It returns null when the
     * file is not found, and decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap loadContactPhoto(Context context, Uri photoUri) {

        final ContentResolver resolver = context.getContentResolver();

        InputStream imageStream = null;
        try {
            imageStream = resolver.openInputStream(photoUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (imageStream == null) {
            return null;
        } else {
            // The stream is closed after decoding whether or not a bitmap was produced.
            Bitmap photo = BitmapFactory.decodeStream(imageStream);
            try { imageStream.close(); } catch (IOException e) { e.printStackTrace(); }
            return photo;
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happened as the
     * text changed.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters on every keystroke; returning false lets the SearchView carry on with its default
     * handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        // Before populateList has built an adapter, typed text is ignored.
        if (adapter != null) {
            adapter.filterContacts(newText);
        }
        return false;

    }



}
