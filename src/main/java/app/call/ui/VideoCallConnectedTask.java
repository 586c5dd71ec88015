package app.call.ui;

import android.os.SystemClock;
import android.view.View;

import lk.dialog.hometalk.calls.ActivityVideoCall;

// Runnable for video call connected.
public class VideoCallConnectedTask implements Runnable
{
	// parent activity
	public final ActivityVideoCall activity;

	// constructor
	public VideoCallConnectedTask(ActivityVideoCall activity)
	{
		// store parent activity
		this.activity = activity;

	}

	// when run start call timer
	@Override
	public void run()
	{
		// reset base and start timer
		ActivityVideoCall.getTalkTimeView(activity).setVisibility(View.GONE);
		ActivityVideoCall.getTimer(activity).setVisibility(View.VISIBLE);
		// The base must be set to now before start(), otherwise the displayed talk time would
		// include time spent ringing. setBase expects the elapsedRealtime clock.
		ActivityVideoCall.getTimer(activity).setBase(SystemClock.elapsedRealtime());
		// The ringing text is hidden first, so only the running timer is visible. The outgoing
		// flag is set to true afterwards.
		ActivityVideoCall.getTimer(activity).start();

		// set outgoing flag
		ActivityVideoCall.setOutgoing(activity, true);
	}
}
