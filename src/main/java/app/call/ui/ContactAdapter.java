/*
 * RecyclerView adapter that shows a list of Contact objects. Each row holds the contact's name and
 * a circular avatar that ContactAvatarLoader builds from the contact's photo and name. The list is
 * held by reference, so changes made to it appear once the adapter is notified.
 */
package app.call.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.photo.ContactAvatarLoader;

import java.util.ArrayList;

import lk.dialog.hometalk.R;

import org.fenvavia.homeTalk.Contact;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    public ArrayList<Contact> contacts;
    public Context context;

    public ContactAdapter(Context context, ArrayList<Contact> contacts) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.nameView.setText(this.contacts.get(position).getName());
        // The holder's avatar field is replaced by what bindPhotoUri returns. Later binds of a
        // recycled row pass that returned view back to the loader.
        holder.profileView = new ContactAvatarLoader(this.context, this.contacts.get(position).getPhoto(), this.contacts.get(position).getName(), holder.profileView).bindPhotoUri();
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached, because RecyclerView adds them itself.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false));
    }
}
