/*
 * Responds to taps on the help list in ActivitySettingHelp by showing the tapped entry's label as
 * a short toast. The label is taken from the activity's helpItems array at the same position.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import lk.dialog.hometalk.account.ActivitySettingHelp;

public class SettingHelpItemListener implements android.widget.AdapterView.OnItemClickListener {

    public final ActivitySettingHelp activity;

    public SettingHelpItemListener(ActivitySettingHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 each show their own label. Any other position does nothing, so only the
        // first four indexes of helpItems are ever read here.
        switch (position) {
            case 0:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.helpItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.helpItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.helpItems[position], Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.helpItems[position], Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
