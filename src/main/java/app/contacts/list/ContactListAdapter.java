/*
 * Shows a list of strings as rows, one string per position, using the other_number_list layout.
 * New rows are inflated and given a holder stored in the view's tag, and recycled rows reuse that
 * holder, so findViewById runs only once per row view.
 */
package app.contacts.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import lk.dialog.hometalk.R;

public class ContactListAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor is kept as the same reference, so count and items always
     * reflect its current contents.
     */
    public ArrayList<String> items;
    public Context context;

    /**
     * @param context context used to inflate the rows
     * @param items   entries to show
     */
    public ContactListAdapter(Context context, ArrayList<String> items) {

        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever entries are inserted or removed ahead
        // of it.
        return position;
    }

    @TargetApi(9)
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) { // if its not recycled, initialize some needed variables.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.other_number_list, parent, false);
            holder = new ViewHolder(convertView);
            // The tag must be set when the row is inflated, because the recycled branch reads the
            // holder back from it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // show the entry in the row's text view
        String contact = items.get(position);
        holder.nameView.setText(contact.toString());

        return convertView;
    }

    private class ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public TextView detailView;
        public TextView labelView;

        public ViewHolder(View view) {
            // Only nameView is bound from the row view.
            nameView = (TextView) view.findViewById(R.id.contacts);
        }
    }
}
