package app.call.ui;

import lk.dialog.hometalk.calls.ActivityVideoCall;

// Runnable that does nothing.
public class VideoCallNoopTask implements Runnable
{
	// parent activity
	public final ActivityVideoCall activity;

	// constructor
	public VideoCallNoopTask(ActivityVideoCall activity)
	{
		// store parent activity
		this.activity = activity;

	}

	// when run do nothing
	@Override
	public void run()
	{
	}
}
