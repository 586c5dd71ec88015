/*
 * Dials back a tapped recent call entry. The entry at the tapped position in the history list
 * supplies the number through its getPhotoId() value, so list positions must match that list. The
 * checks run in order: engine registered, number present and network connected, then no GSM call
 * in progress. The first failed check shows a short snackbar, and nothing is dialed.
 */
package app.call.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.util.Connectivity;

import app.dialog.AppContext;
import voip.sip.stack.media.CallType;
import voip.sip.engine.util.DtmfMapper;

public class MissedCallsItemClick implements android.widget.AdapterView.OnItemClickListener {
    public final MissedCallsFragment fragment;

    public MissedCallsItemClick(MissedCallsFragment recentCallsFragment) {
        this.fragment = recentCallsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Snackbar errorView;
        boolean isConnected = Connectivity.isNetworkConnected(this.fragment.getActivity());
        // Three conditions share one message: an unregistered engine, an empty getPhotoId() value
        // or no network all show the connection notice.
        if (!MissedCallsFragment.getEngine(this.fragment).isRegistered() || DtmfMapper.isNullOrEmpty(AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId()) || !isConnected) {
            errorView = Snackbar.make(this.fragment.getActivity().findViewById(android.R.id.content), R.string.check_connection_notification, Snackbar.LENGTH_SHORT);
            errorView.show();
        } else if (SessionPrefs.getIsInAGsmCall(this.fragment.getContext())) {
            errorView = Snackbar.make(this.fragment.getActivity().findViewById(android.R.id.content), R.string.call_hold_notification, Snackbar.LENGTH_SHORT);
            errorView.show();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Calling from recent call list : ");
            stringBuilder.append(AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId());
            stringBuilder.toString();
            // An audio-only call is started through the static dialNumber with the entry's
            // getPhotoId() string.
            ActivityVoiceCall.dialNumber(AppContext.getInstance().getHistoryService().getCalls().get(position).getPhotoId(), CallType.Audio);
        }
    }
}
