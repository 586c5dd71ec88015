package app.call.ui;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

// Click handler for end call.
public final class EndCallClick implements View.OnClickListener
{
	// singleton instance
	public static final EndCallClick INSTANCE = new EndCallClick();

	/**
	 * The class is stateless, so one shared instance is enough. The private constructor keeps
	 * INSTANCE the only one.
	 */
	private EndCallClick() { }

	// end call when clicked
	@Override public final void onClick(View v) { ActivityVoiceCall.endCurrentCall(); }
}
