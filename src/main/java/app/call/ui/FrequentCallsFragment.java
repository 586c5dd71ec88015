/*
 * Shows the most frequently called contacts in a swipe list, with an empty-state image and text,
 * plus a dial pad button that opens ScreenTabDialer. onCreateView builds the views and attaches
 * the item click listener. Each onResume reloads the contacts from MithraDao and installs a new
 * adapter, so the list matches the database whenever the fragment returns. The call controller is
 * taken from the application context at construction. Static accessors expose it and the contacts
 * list to FrequentCallClickListener.
 */
package app.call.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import app.dialog.AppContext;

import java.util.ArrayList;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabDialer;

import org.fenvavia.homeTalk.Contact;

import app.call.db.MithraDao;
import voip.engine.core.services.CallController;

public class FrequentCallsFragment extends Fragment {

    public Button dialpadButton = null;

    /**
     * Created anew in each onResume with the current activity.
     */
    public MithraDao callsHelper;
    /**
     * Replaced in each onResume. FrequentCallClickListener reads it by tapped position, so it must
     * match what the adapter shows.
     */
    public ArrayList<Contact> contacts;
    public FrequentCallsAdapter adapter;

    public TextView emptyText;
    public ImageView emptyImage;
    public SwipeMenuListView callsListView;
    public View rootView;

    public final String TAG = FrequentCallsFragment.class.getCanonicalName();
    /**
     * Fetched once in the constructor and kept for the fragment's lifetime.
     */
    public final CallController engine;

    public FrequentCallsFragment() {
         engine = ((AppContext) AppContext.getInstance()).getCallController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_frequent_numbers, container, false);
        emptyImage = (ImageView) rootView.findViewById(R.id.initial_imageView5);
        emptyText = (TextView) rootView.findViewById(R.id.initial_textView14);

        callsListView = (SwipeMenuListView) rootView.findViewById(R.id.frequent_calls_listview);
        callsListView.setFocusable(true);

        dialpadButton = (Button) rootView.findViewById(R.id.fab_dialpad_frequent);

        dialpadButton.setOnClickListener(v -> {

            Intent dialPadIntent = new Intent(getActivity(), ScreenTabDialer.class);
            startActivity(dialPadIntent);
        });
        // Taps go to FrequentCallClickListener, which reads the engine and contacts back through
        // the static accessors below.
        callsListView.setOnItemClickListener(new FrequentCallClickListener(this));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter exists only after onResume, so a visibility hint before the first resume
        // skips the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isVisibleToUser) {
            String str = this.TAG;
        } else {
            String str2 = this.TAG;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = this.TAG;
        callsHelper = new MithraDao(getActivity());
        // The DAO result is copied into a new ArrayList, so the list handed to the adapter belongs
        // to this fragment.
        contacts = new ArrayList(callsHelper.getFrequentContacts());
        // The empty-state views are hidden when contacts exist and shown again for an empty list.
        if (contacts.size() > 0) {
            hideEmptyState();
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        // A fresh adapter replaces the old one on each resume instead of the old one being
        // notified, so the list view always binds the newly loaded contacts.
        adapter = new FrequentCallsAdapter(getActivity(), contacts);
        callsListView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        String str = this.TAG;
    }

    private void hideEmptyState() {
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    /**
     * getContacts returns the list itself, which is null until the first onResume.
     */
    public static CallController getEngine(FrequentCallsFragment frequentCallsFragment) {
        return frequentCallsFragment.engine;
    }

    public static ArrayList getContacts(FrequentCallsFragment frequentCallsFragment) {
        return frequentCallsFragment.contacts;
    }

}
