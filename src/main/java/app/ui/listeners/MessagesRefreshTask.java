package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabMessages;

public class MessagesRefreshTask implements Runnable {
    public final ScreenTabMessages.MessagesAdapter adapter;

    public MessagesRefreshTask(ScreenTabMessages.MessagesAdapter messagesAdapter) {
        this.adapter = messagesAdapter;
    }

    /**
     * Runs the adapter's refresh on the handler's thread: reload, then notify.
     */
    @Override
    public void run() {
        this.adapter.refresh();
    }
}
