/*
 * Shows the settings help screen. The helpListView string array fills a list through
 * SettingHelpAdapter, taps on rows go to SettingHelpItemListener, and a back button acts like the
 * system back key.
 */
package lk.dialog.hometalk.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import app.account.SettingHelpAdapter;
import app.account.SettingHelpItemListener;

import lk.dialog.hometalk.R;

public class ActivitySettingHelp extends Activity {

    public ListView helpList;

    public String[] helpItems;

    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_account_setting_help);

        helpItems = getResources().getStringArray(R.array.helpListView);

        helpList = findViewById(R.id.help_list);
        backButton = findViewById(R.id.btn_back_ash);
        backButton.setOnClickListener(v -> onBackPressed());

        // Unlike the account settings screen, this one passes the application context rather than
        // the activity as the second argument.
        SettingHelpAdapter helpAdapter = new SettingHelpAdapter(ActivitySettingHelp.this, getApplicationContext(),
                android.R.layout.simple_list_item_1, helpItems);

        helpList.setAdapter(helpAdapter);
        helpList.setOnItemClickListener(new SettingHelpItemListener(this));
    }
}
