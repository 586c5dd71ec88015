/*
 * Starts an audio call to the tapped entry in the frequent calls list. The contact is read at the
 * tapped position from FrequentCallsFragment's contacts list, so list positions and that list must
 * stay aligned. Before dialing, the click checks that the engine is registered, the number is not
 * empty and the network is up. It then checks that no GSM call is in progress. A failed check
 * shows a snackbar instead of calling.
 */
package app.call.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;

import voip.sip.stack.media.CallType;
import voip.sip.engine.util.DtmfMapper;

public class FrequentCallClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final FrequentCallsFragment fragment;

    public FrequentCallClickListener(FrequentCallsFragment frequentCallsFragment) {
        this.fragment = frequentCallsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Snackbar errorView;
        // Connectivity is read once, up front, and reused in the check below.
        boolean isConnected = Connectivity.isNetworkConnected(this.fragment.getActivity());
        // A call needs a registered SIP engine, a non-empty number and network connectivity. If
        // any is missing, a short snackbar shows the connection message.
        if (!FrequentCallsFragment.getEngine(this.fragment).isRegistered() || DtmfMapper.isNullOrEmpty(((Contact) FrequentCallsFragment.getContacts(this.fragment).get(position)).getPhone()) || !isConnected) {
            errorView = Snackbar.make(this.fragment.getActivity().findViewById(android.R.id.content), R.string.check_connection_notification, Snackbar.LENGTH_SHORT);
            errorView.show();
        } else if (SessionPrefs.getIsInAGsmCall(this.fragment.getContext())) {
            errorView = Snackbar.make(this.fragment.getActivity().findViewById(android.R.id.content), R.string.call_hold_notification, Snackbar.LENGTH_SHORT);
            errorView.show();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Calling from frequent call list : ");
            stringBuilder.append(((Contact) FrequentCallsFragment.getContacts(this.fragment).get(position)).getPhone());
            stringBuilder.toString();
            // The phone string is passed unchanged to the static dialNumber, with CallType.Audio.
            ActivityVoiceCall.dialNumber(((Contact) FrequentCallsFragment.getContacts(this.fragment).get(position)).getPhone(), CallType.Audio);
        }
    }
}
