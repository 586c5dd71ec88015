/*
 * Builds the settings screen and wires each control to a small listener class that holds a
 * reference back to this fragment. Switching connect on leads to showOfflineDialog, where Cancel
 * unchecks the switch and Offline schedules a connectivity check. The listeners read connectSwitch
 * directly, so onCreateView must have set it before any of them run.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lk.dialog.hometalk.R;

public class SettingsFragment extends Fragment {
    public static String TAG = SettingsFragment.class.getCanonicalName();
    public Switch connectSwitch;
    public View rootView;
    public TextView logoutText, thingsText;


    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Package-private so OfflineSwitchListener can call it. Any exception while building, showing
     * or recolouring the dialog is caught and the switch is unchecked. This happens, for example,
     * when the fragment has no activity or resources, so a failed attempt does not leave the
     * switch on.
     */
    void showOfflineDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // The dialog cannot be cancelled, so back or an outside tap does not close it. The
            // user must pick Offline or Cancel, and only Cancel resets the switch.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Go Offline");
            alertDialogBuilder.setIcon(R.drawable.alert);
            alertDialogBuilder.setMessage("By activating this the app will stop functioning in the phone and no incoming calls to the app will be received. Kindly login to the app again to activate");
            alertDialogBuilder.setPositiveButton("Offline",new OfflineConfirmListener(this));
            alertDialogBuilder.setNegativeButton("Cancel",new CancelOfflineListener(this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // getButton returns the buttons only after show() has created the dialog's views, so
            // the recolouring has to come after it.
            Button positiveButton =alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.dialogPrimary));
            Button negativeButton =alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.cancel_alert_color));
        } catch (Exception ex) {
            connectSwitch.setChecked(false);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        connectSwitch = (Switch) rootView.findViewById(R.id.connect);
        logoutText = (TextView) rootView.findViewById(R.id.logoutText);
        thingsText = (TextView) rootView.findViewById(R.id.thingstext);
        connectSwitch.setText("Go Offline");
        connectSwitch.setOnCheckedChangeListener(new OfflineSwitchListener(this));
        logoutText.setOnClickListener(new LogoutClickListener(this));
        thingsText.setOnClickListener(new ThingsToKnowClickListener(this));
        return rootView;
    }
}
