/*
 * Handles taps on the account settings list of ActivityAccountSetting. It recolors the tapped
 * row's text and shows that row's label as a toast. The label comes from the activity's
 * settingItems array, indexed by list position. The activity reference is fixed at construction
 * and is also what starts the help screen.
 */
package app.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.account.ActivityAccountSetting;
import lk.dialog.hometalk.account.ActivitySettingHelp;

public class AccountSettingItemListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Supplies resources, the application context for toasts and the settingItems labels. A tapped
     * position from 0 to 5 must be a valid index into settingItems.
     */
    public final ActivityAccountSetting activity;

    public AccountSettingItemListener(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(this.activity.getResources().getColor(R.color.black));
        // Rows 0 to 5 each show their own label as a short toast, and only row 4 also
        // opens the help screen. Other positions do nothing.
        switch (position) {
            case 0:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                // The intent is built from the application context but started through the
                // activity, so the help screen opens in the activity's task.
                Intent intent = new Intent(this.activity.getApplicationContext(), ActivitySettingHelp.class);
                this.activity.startActivity(intent);
                return;
            case 5:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.settingItems[position], Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
