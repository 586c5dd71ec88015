/*
 * Handles dial-pad taps during a call. Each button's tag holds its key number, which becomes a
 * digit. The digit is appended to the activity's DTMF buffer, echoed in the IVR number view, and
 * sent as a DTMF tone through the current session.
 */
package app.call.ui;

import android.view.View;
import android.widget.TextView;

import common.util.text.helper.LogFactory;

import voip.sip.engine.util.DtmfMapper;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class DialPadClickListener implements View.OnClickListener
{
    public final ActivityVoiceCall call;
    
    public DialPadClickListener(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void onClick(final View view) {
        // With no session the tap is ignored and the buffer is left unchanged.
        if (ActivityVoiceCall.currentSession != null) {
            // The tag must parse as an integer, or a NumberFormatException is thrown.
            final int key = Integer.parseInt(view.getTag().toString());
            String digit;
            // Keys 10 and 11 stand for star and hash. Any other key is shown as its own number.
            if (key == 10) {
                digit = "*";
            }
            else if (key == 11) {
                digit = "#";
            }
            else {
                digit = Integer.toString(key);
            }
            call.dtmfBuffer = LogFactory.concat(new StringBuilder(), call.dtmfBuffer, digit);
            final TextView numberView = this.call.ivrNumberView;
            if (numberView != null) {
                numberView.setText(this.call.dtmfBuffer);
            }
            // The tone code comes from the raw tag string, not from the digit built above.
            ActivityVoiceCall.currentSession.sendDtmf(DtmfMapper.toDtmfCode(view.getTag().toString(), -1));
        }
    }
}
