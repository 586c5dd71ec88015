/*
 * Casts the tapped row's item to MessageEntry on each click; the cast throws ClassCastException if
 * the adapter supplies another type.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabMessages;
import voip.engine.core.model.MessageEntry;

public class MessagesItemClickListener implements AdapterView.OnItemClickListener {
    @SuppressWarnings("unused")
    public final ScreenTabMessages messages;

    public MessagesItemClickListener(ScreenTabMessages screen) {
        this.messages = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item passes the cast without error.
        MessageEntry item = (MessageEntry) parent.getItemAtPosition(position);
    }
}
