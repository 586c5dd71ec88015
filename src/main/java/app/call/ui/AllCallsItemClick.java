package app.call.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;

import app.dialog.AppContext;

import voip.sip.engine.util.DtmfMapper;

import voip.sip.stack.media.CallType;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.util.Connectivity;

// Click handler for recent call items.
public class AllCallsItemClick implements AdapterView.OnItemClickListener
{
	// parent fragment
	public final AllCallsFragment fragment;

	// constructor
	public AllCallsItemClick(AllCallsFragment fragment)
	{
		// store parent fragment
		this.fragment = fragment;
	}

	// handle item click
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// get network connection status
		boolean netConn = Connectivity.isNetworkConnected(fragment.getActivity());

		// check registration, number and network connection
		if (AllCallsFragment.getCallController(fragment).isRegistered() &&
			!DtmfMapper.isNullOrEmpty(AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId()) &&
			 netConn)
		{
			// check if in a GSM call
			if (SessionPrefs.getIsInAGsmCall(fragment.getContext()))
			{
				// show snackbar message
				Snackbar.make(fragment.getActivity().findViewById(android.R.id.content), R.string.call_hold_notification, Snackbar.LENGTH_SHORT).show();
			}
			else
			{
				// place call
				ActivityVoiceCall.dialNumber(AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId(), CallType.Audio);

				// create log message
				String logMessage = "Calling from recent call list : " +
									AppContext.getInstance().getContactService().getRecentCalls().get(position).getPhotoId();
			}
		}
		else
		{
			// show snackbar message
			Snackbar.make(fragment.getActivity().findViewById(android.R.id.content), R.string.check_connection_notification, Snackbar.LENGTH_SHORT).show();
		}

	}
}
