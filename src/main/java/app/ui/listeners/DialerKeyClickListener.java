/*
 * Handles every dialer key through one listener, choosing the action from the numeric tag on the
 * pressed view. Tags 0 to 9 append their digit, 10 and 11 append * and #, 12 clears the field, 15
 * deletes one character before the cursor, 13 places an audio call, and 14 has no effect. Any
 * other tag value falls through to the append branch as its decimal text.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabDialer;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;
import voip.sip.engine.util.DtmfMapper;
import voip.sip.stack.media.CallType;

public class DialerKeyClickListener implements View.OnClickListener {
    public final ScreenTabDialer dialer;

    public DialerKeyClickListener(ScreenTabDialer screen) {
        this.dialer = screen;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a parseable integer; a missing tag or non-numeric text throws before
        // any branch runs.
        int tag = Integer.parseInt(v.getTag().toString());
        String number = ScreenTabDialer.getNumberField(this.dialer).getText().toString();
        // Clears the field only when registered and the current text is not empty.
        if (tag == 12) {
            if (ScreenTabDialer.getSipService(this.dialer).isRegistered() && !DtmfMapper.isNullOrEmpty(number)) {
                ScreenTabDialer.getNumberField(this.dialer).setText("");
            }
        } else if (tag == 15) {
            // Backspace works at the cursor, not at the end of the text: with "0771" and the
            // cursor at 2, the character at index 1 is removed, giving "071" with the cursor at 1.
            int position = ScreenTabDialer.getNumberField(this.dialer).getSelectionStart();
            // At position 0, or -1 when there is no selection, nothing is deleted.
            if (position > 0) {
                StringBuffer sb = new StringBuffer(number);
                sb.delete(position - 1, position);
                ScreenTabDialer.getNumberField(this.dialer).setText(sb.toString());
                ScreenTabDialer.getNumberField(this.dialer).setSelection(position - 1);
            }
        } else if (tag == 13) {
            Connectivity connectivity = new Connectivity();
            boolean isConnected = Connectivity.isNetworkConnected(this.dialer);
            // There are three refusals, each shown as a short Snackbar:
            // enter_number for an empty field, check_connection when not registered or without a
            // network, and a hold notice during a GSM call.
            if (!DtmfMapper.isNullOrEmpty(number)) {
                if (ScreenTabDialer.getSipService(this.dialer).isRegistered() && isConnected) {
                    Contact c = new Contact(null, number, "Unknown", null);
                    c.setPhone(number);
                    if (SessionPrefs.getIsInAGsmCall(this.dialer.getApplicationContext())) {
                        Snackbar.make(this.dialer.findViewById(android.R.id.content), R.string.call_hold_notification, Snackbar.LENGTH_SHORT).show();
                    } else {
                        // The dialer closes only when dialNumber reports success; on false it
                        // stays open with the number intact.
                        if (ActivityVoiceCall.dialNumber(number, CallType.Audio)) {
                            this.dialer.finish();
                        }
                    }
                } else {
                    Snackbar.make(this.dialer.findViewById(android.R.id.content), R.string.check_connection_notification, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(this.dialer.findViewById(android.R.id.content), R.string.enter_number, Snackbar.LENGTH_SHORT).show();
            }
        } else if (tag == 14) {
            if (ScreenTabDialer.getSipService(this.dialer).isRegistered() && !DtmfMapper.isNullOrEmpty(number)) {
            }
        } else {
            // Digits use their decimal text, so tag 7 appends "7"; tags 10 and 11 are remapped to
            // symbols below.
            String key = Integer.toString(tag);
            if (tag == 10) {
                key = "*";
            } else if (tag == 11) {
                key = "#";
            }
            ScreenTabDialer.appendText(this.dialer, key);
        }
    }
}
