/*
 * Holds the name text and circular avatar views of one recycler row. Both are looked up by id
 * once, when the row is created, so binding does not search the layout again.
 */
package app.call.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public CircularContactView profileView;

    public ContactViewHolder(View itemView) {
        super(itemView);
        this.nameView = (TextView) itemView.findViewById(R.id.item_name);
        this.profileView = (CircularContactView) itemView.findViewById(R.id.item_profile_pic);
    }
}
