/*
 * Shows the account settings screen. The settingListView string array fills a list through
 * AccountSettingAdapter, taps on rows go to AccountSettingItemListener, and a back button acts
 * like the system back key.
 */
package lk.dialog.hometalk.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import app.account.AccountSettingAdapter;
import app.account.AccountSettingItemListener;

import lk.dialog.hometalk.R;

public class ActivityAccountSetting extends Activity  {

    public ListView settingsList;

    public String[] settingItems;

    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_account_setting);

        settingItems = getResources().getStringArray(R.array.settingListView);

        settingsList = findViewById(R.id.aslistview);
        backButton = findViewById(R.id.btn_back_as);
        // onBackPressed finishes this activity by default, which returns to the previous screen.
        backButton.setOnClickListener(v -> onBackPressed());

        // The activity itself is passed for both of the first two arguments.
        AccountSettingAdapter settingAdapter = new AccountSettingAdapter(ActivityAccountSetting.this, ActivityAccountSetting.this,
                android.R.layout.simple_list_item_1, settingItems);

        settingsList.setAdapter(settingAdapter);
        settingsList.setOnItemClickListener(new AccountSettingItemListener(this));
    }
}
