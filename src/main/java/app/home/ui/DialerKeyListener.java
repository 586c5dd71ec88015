/*
 * Click handler shared by every dial-pad button. It reads an integer id from the clicked view's
 * tag, then either edits the number field, starts a call or inserts a key. Ids 12 to 15 are
 * handled and return early. Any other id falls through to insertion, where 10 and 11 become star
 * and sharp and every other id is written out in decimal.
 */
package app.home.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;

import app.call.db.MithraDao;
import voip.sip.stack.media.CallType;
import voip.sip.engine.util.DtmfMapper;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;

public class DialerKeyListener implements View.OnClickListener {
    public final DialerFragment dialer;

    public DialerKeyListener(DialerFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(final View v) {
        // A null tag or a tag that isn't a decimal integer throws here, and nothing catches it.
        final int id = Integer.parseInt(v.getTag().toString());
        final String number = DialerFragment.getNumberField(dialer).getText().toString();

        // handle special ids
        if (id == 12) {
            if (DialerFragment.getSipService(dialer).isRegistered()) {
                if (!DtmfMapper.isNullOrEmpty(number)) {
                    DialerFragment.getNumberField(dialer).setText("");
                }
            }
            return;
        } else if (id == 15) {
            // Deletes the character left of the cursor: "1234" with the cursor at 2 becomes "134"
            // with the cursor at 1. At position 0 nothing changes.
            final int selStart = DialerFragment.getNumberField(dialer).getSelectionStart();
            if (selStart > 0) {
                final StringBuffer buff = new StringBuffer(number);
                buff.delete(selStart - 1, selStart);
                DialerFragment.getNumberField(dialer).setText(buff.toString());
                DialerFragment.getNumberField(dialer).setSelection(selStart - 1);
            }
            return;
        } else if (id == 13) {
            boolean connected = Connectivity.isNetworkConnected(dialer.getActivity());
            // An empty field doesn't place a call. The last called number from MithraDao is put in
            // the field with the cursor at its end, or a prompt is shown if there is none.
            if (DtmfMapper.isNullOrEmpty(number)) {

                String msisdn = new MithraDao(dialer.getActivity()).getLastCalledMsisdn();
                if (msisdn != null) {
                    DialerFragment.getNumberField(dialer).setText(msisdn);
                    DialerFragment.getNumberField(dialer).setSelection(msisdn.length());
                } else {
                    Snackbar.make(dialer.getActivity().findViewById(android.R.id.content), R.string.enter_number, Snackbar.LENGTH_SHORT).show();
                }

            } else if (!DialerFragment.getSipService(dialer).isRegistered() || !connected) {
                // A typed number is dialled only when the SIP service is registered and the
                // network is connected; otherwise this notice is shown instead.
                Snackbar.make(dialer.getActivity().findViewById(android.R.id.content), R.string.check_connection_notification, Snackbar.LENGTH_SHORT).show();

            } else {
                Contact contact = new Contact(null, number, "Unknown", null);
                contact.setPhone(number);
                boolean inGsmCall = SessionPrefs.getIsInAGsmCall(dialer.getActivity());
                // A GSM call in progress blocks the VoIP call and shows the hold notice instead.
                if (inGsmCall) {

                    Snackbar.make(dialer.getActivity().findViewById(android.R.id.content), R.string.call_hold_notification, Snackbar.LENGTH_SHORT).show();


                } else {
                    ActivityVoiceCall.dialNumber(number, CallType.Audio);
                }

            }

            return;
        } else if(id == 14){
            if (DialerFragment.getSipService(dialer).isRegistered()) {
                DtmfMapper.isNullOrEmpty(number);
            }
            return;
        }

        // Ids 0–9 become their digit; e.g. a tag of 7 inserts "7".
        final String key = id == 10 ? "*" : (id == 11 ? "#" : Integer.toString(id));

        DialerFragment.appendKey(dialer, key);
    }
}
