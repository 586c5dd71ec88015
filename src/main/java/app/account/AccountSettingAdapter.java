/*
 * Keeps ArrayAdapter's default row building for the account settings list and only forces each
 * row's text to black. The owning ActivityAccountSetting supplies the resources for the color.
 */
package app.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lk.dialog.hometalk.account.ActivityAccountSetting;

public class AccountSettingAdapter extends ArrayAdapter<String> {

    public final ActivityAccountSetting activity;

    public AccountSettingAdapter(ActivityAccountSetting activity, Context context,int resource, String[] objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row. The row layout must contain a TextView with id
        // android.R.id.text1, or the color call fails on a null view.
        View view = super.getView(position, convertView, parent);
        TextView textView=view.findViewById(android.R.id.text1);
        textView.setTextColor(activity.getResources().getColor(android.R.color.black));
        return view;
    }
}
