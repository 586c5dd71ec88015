package app.call.ui;

import android.os.SystemClock;

import lk.dialog.hometalk.calls.ActivityVideoCall;

// Runnable for video call ringing.
public class VideoCallRingingTask implements Runnable
{
	// parent activity
	public final ActivityVideoCall activity;

	// constructor
	public VideoCallRingingTask(ActivityVideoCall activity)
	{
		// store parent activity
		this.activity = activity;

	}

	// when run display ringing message
	@Override
	public void run()
	{
		// reset base and display ringing message
		ActivityVideoCall.getTimer(activity).setBase(SystemClock.elapsedRealtime());
		// The base is reset first, so the timer reads from the moment ringing starts. The outgoing
		// flag is set to false here and to true once the call connects.
		ActivityVideoCall.getTalkTimeView(activity).setText("Ringing...");

		// set outgoing flag
		ActivityVideoCall.setOutgoing(activity, false);
	}
}
