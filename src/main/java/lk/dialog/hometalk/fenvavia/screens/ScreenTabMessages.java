/*
 * Lists the message store's text-message entries in a tab, keeping the list and an unseen count
 * current as the store changes. onCreate builds MessagesAdapter, which runs UnseenFilter over the
 * store's events to get both the rows and the unseen total, then registers as an observer of those
 * events. Each store notification calls refresh, which re-runs the filter on the main thread or
 * posts a MessagesRefreshTask to the adapter's handler when it arrives elsewhere. The options
 * menu's single entry deletes all text messages through the store. The observer is removed in
 * onDestroy and again in the adapter's finalize.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.listeners.MessagesItemClickListener;
import app.ui.listeners.MessagesRefreshTask;
import app.client.core.engine.utils.DateFormatter;

import voip.engine.core.model.ContactInfo;
import voip.engine.core.model.MessageEntry;
import voip.engine.core.model.TextMessage;
import voip.engine.core.services.ContactStore;
import voip.engine.core.services.MessageStore;
import voip.engine.core.utils.PhoneFormatter;
import voip.sip.engine.events.MediaType;
import voip.sip.engine.util.DtmfMapper;

import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import lk.dialog.hometalk.R;

public class ScreenTabMessages extends BaseScreen {
    public static String TAG = ScreenTabMessages.class.getCanonicalName();
    public static final int CLEAR_MENU_ID = 1;

    public ListView listView;

    public MessagesAdapter adapter;
    public final MessageStore messageStore;
    public final ContactStore contactStore;

    public final AdapterView.OnItemClickListener itemClickListener = new MessagesItemClickListener(this);

    /**
     * Counts unseen entries while filtering: the count only moves for entries the base filter
     * accepts, so it matches the returned list. reset must run before each new pass, or the count
     * keeps the previous pass's total and grows on every refresh.
     */
    static class UnseenFilter extends TextMessage.BaseFilter {
        public int unseenCount;

        public UnseenFilter() {

        }

        @Override
        public void reset() {
            // Clearing the inherited matches as well as the count keeps the two in step for the
            // next pass.
            matched.clear();
            unseenCount = 0;
        }

        public int getUnseenCount() {
            return unseenCount;
        }

        @Override
        public boolean apply(final MessageEntry item) {
            if (super.apply(item)) {
                // Adds one per accepted entry whose isSeen is false; for three accepted entries
                // with one seen, the count ends at 2.
                unseenCount += (item.isSeen() ? 0 : 1);
                return true;
            }
            return false;
        }
    }

    /**
     * Rows come from messages, which is replaced on each main-thread refresh. getItemId is the
     * position, so ids describe places in the current list rather than lasting identities of
     * entries.
     */
    public static class MessagesAdapter extends BaseAdapter implements Observer {
        public final LayoutInflater inflater;
        public final Handler handler;
        public final ScreenTabMessages screen;
        public final UnseenFilter unseenFilter;
        public List<MessageEntry> messages;

        public MessagesAdapter(ScreenTabMessages screen) {
            this.screen = screen;
            this.unseenFilter = new UnseenFilter();
            this.handler = new Handler();
            this.inflater = LayoutInflater.from(this.screen);

            // The first pass runs on a freshly made filter, so no reset is needed here; later
            // passes go through refresh.
            this.messages = screen.messageStore.getEvents().filter(this.unseenFilter);

            // From here on, every change the store's events report reaches update and then
            // refresh.
            this.screen.messageStore.getEvents().addObserver(this);
        }

        public void refresh() {
            // Store notifications may arrive on any thread, but the list, the unseen count and
            // notifyDataSetChanged belong to the UI thread. Other threads post the refresh to the
            // handler, which is bound to the thread that built the adapter; for this screen that
            // is the main thread, via onCreate.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // The count is zeroed before filtering because apply only adds to it.
                this.unseenFilter.reset();
                this.messages = this.screen.messageStore.getEvents().filter(this.unseenFilter);
                this.notifyDataSetChanged();
            } else {
                handler.post(new MessagesRefreshTask(this));
            }
        }

        @Override
        public void finalize() throws Throwable {
            // Removal is also done in the screen's onDestroy; java.util.Observable ignores
            // removing an observer that is not registered, so the second call does nothing.
            this.screen.messageStore.getEvents().deleteObserver(this);
            super.finalize();
        }

        @Override
        public int getCount() {
            return this.messages.size();
        }

        @Override
        public Object getItem(int position) {
            return this.messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageEntry messageEntry = (MessageEntry) this.getItem(position);
            if (messageEntry == null) {
                return null;
            }
            // A recycled row is filled as it is. A new row is inflated only for text messages; any
            // other entry gets null instead of a view.
            if (convertView == null) {
                // Only text message entries get a row view
                if (messageEntry.getMediaType() == MediaType.TEXT_MESSAGE) {
                    convertView = this.inflater.inflate(R.layout.screen_tab_messages_item, null);
                } else {
                    return null;
                }
            }
            final String remote = messageEntry.getRemoteParty();
            ContactInfo contact = this.screen.contactStore.findContact(remote);
            // A known contact shows its display name; otherwise the raw remote party is passed
            // through PhoneFormatter.
            final String remoteName = contact == null ? PhoneFormatter.format(remote) : contact.getDisplayName();
            final TextView textViewRemote = (TextView) convertView.findViewById(R.id.screen_tab_messages_item_textView_remote);
            final TextView textViewDate = (TextView) convertView.findViewById(R.id.screen_tab_messages_item_textView_date);
            final TextView textViewContent = (TextView) convertView.findViewById(R.id.screen_tab_messages_item_textView_content);
            final TextView textViewUnseen = (TextView) convertView.findViewById(R.id.screen_tab_messages_item_textView_unseen);

            final TextMessage textMessage = (TextMessage) messageEntry;

            textViewRemote.setText(remoteName);
            textViewDate.setText(DateFormatter.format(new Date(messageEntry.getStartTime())));
            final String content = textMessage.getContent();
            textViewContent.setText(DtmfMapper.isNullOrEmpty(content) ? "" : content);
            // Every row shows the same figure: the unseen total across the whole filtered list,
            // not a count for this entry alone.
            textViewUnseen.setText(Integer.toString(this.unseenFilter.getUnseenCount()));

            return convertView;
        }

        @Override
        public void update(Observable observable, Object data) {
            this.refresh();
        }
    }

    public ScreenTabMessages() {
        super(SCREEN_TYPE.TAB_MESSAGES_T, TAG);

        // Both services are fetched when the screen object is built, before onCreate, so they are
        // ready when the adapter reads them.
        this.messageStore = getEngine().getHistoryService();
        this.contactStore = getEngine().getContactService();

    }

    public static MessageStore getMessageStore(ScreenTabMessages screen) {
        return screen.messageStore;
    }

    public static ContactStore getContactStore(ScreenTabMessages screen) {
        return screen.contactStore;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_tab_messages);

        this.adapter = new MessagesAdapter(this);

        this.listView = (ListView) super.findViewById(R.id.screen_tab_messages_listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The result is true for any item, so every selection counts as handled; only
        // CLEAR_MENU_ID does anything.
        final int itemId = item.getItemId();
        switch (itemId) {
            case CLEAR_MENU_ID:
                this.messageStore.deleteEvents(new TextMessage.AllFilter());
                break;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // the store outlives the screen: stop its updates reaching this adapter
        this.messageStore.getEvents().deleteObserver(this.adapter);
        super.onDestroy();
    }

    @Override
    public boolean createOptionsMenu(final Menu menu) {
        // Uses CLEAR_MENU_ID as the item id so onOptionsItemSelected can recognise the selection.
        menu.add(Menu.NONE, CLEAR_MENU_ID, Menu.NONE, "Clear entries");
        return true;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public boolean isTabScreen() {
        return true;
    }

}
