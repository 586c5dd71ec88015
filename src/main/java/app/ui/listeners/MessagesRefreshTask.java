package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabMessages;

public class MessagesRefreshTask implements Runnable {
    public final ScreenTabMessages.MessagesAdapter adapter;

    public MessagesRefreshTask(ScreenTabMessages.MessagesAdapter messagesAdapter) {
        this.adapter = messagesAdapter;
    }

    /**
     * Only notifies and runs no reload first, so the adapter's data must already be updated.
     */
    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
