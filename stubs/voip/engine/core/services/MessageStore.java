// Stand-in for the native SIP engine's history service: the message/event history (observable)
// and the recent-call list.
package voip.engine.core.services;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import voip.engine.core.model.MessageEntry;
import voip.util.Predicate;

public class MessageStore {
    private final Events events = new Events();
    private final CallLogService callLog;

    public MessageStore(CallLogService callLog) {
        this.callLog = callLog;
    }

    /** The history entries; observers are told of every change. */
    public static class Events extends Observable {
        private final List<MessageEntry> entries = new ArrayList<>();

        public synchronized List<MessageEntry> filter(Predicate<MessageEntry> predicate) {
            List<MessageEntry> out = new ArrayList<>();
            for (MessageEntry e : entries) {
                if (predicate.apply(e)) {
                    out.add(e);
                }
            }
            return out;
        }

        void changed() {
            setChanged();
            notifyObservers();
        }
    }

    public Events getEvents() {
        return events;
    }

    public void addEvent(MessageEntry entry) {
        synchronized (events) {
            events.entries.add(0, entry);
        }
        events.changed();
    }

    public void deleteEvents(Predicate<MessageEntry> predicate) {
        synchronized (events) {
            List<MessageEntry> gone = new ArrayList<>();
            for (MessageEntry e : events.entries) {
                if (predicate.apply(e)) {
                    gone.add(e);
                }
            }
            events.entries.removeAll(gone);
        }
        events.changed();
    }

    /** The missed calls (the history tab "Missed"). */
    public ArrayList<app.call.db.ContactInfo> getCalls() {
        return callLog.getMissedCalls();
    }

    public void clearCalls(Context context) {
        callLog.delete(context, callLog.getMissedCalls());
    }
}
