package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabMessages;

public class MessagesItemClickListener implements AdapterView.OnItemClickListener {
    @SuppressWarnings("unused")
    public final ScreenTabMessages messages;

    public MessagesItemClickListener(ScreenTabMessages screen) {
        this.messages = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        j.b.b.c.f_2 item = (j.b.b.c.f_2) parent.getItemAtPosition(position);
    }
}
