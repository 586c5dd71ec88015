/*
 * Shows the account tab and turns its two buttons into navigation: the settings image button opens
 * ActivityAccountSetting and the buy-plans button opens ActivityPlans. onCreateView sets this
 * fragment as the click listener of both buttons, so onClick picks the screen to open from the
 * clicked view's id.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.account.ActivityAccountSetting;
import lk.dialog.hometalk.homestate.ActivityPlans;

public class AccountFragment extends Fragment implements View.OnClickListener {

    public ImageButton accountSettingButton = null;
    public Button buyPlansButton;

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id. Any other view that shares this listener falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.button_account_setting:
                Intent accountSettingsIntent = new Intent(getActivity(), ActivityAccountSetting.class);
                startActivity(accountSettingsIntent);
                break;
            case R.id.button_buy_plans_account:
                Intent buyPlansIntent = new Intent(getActivity(), ActivityPlans.class);
                startActivity(buyPlansIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves attaching to the fragment manager, which adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.android_account, container, false);

        accountSettingButton = (ImageButton) v.findViewById(R.id.button_account_setting);
        accountSettingButton.setOnClickListener(this);

        buyPlansButton = (Button) v.findViewById(R.id.button_buy_plans_account);
        buyPlansButton.setOnClickListener(this);

        return v;
    }
}
