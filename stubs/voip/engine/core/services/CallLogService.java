// Stand-in for the native SIP engine's call-log service: rebuilds the recent-call lists of the
// history (missed calls) and contact (all calls) services from the app's call table.
package voip.engine.core.services;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.fenvavia.homeTalk.Contact;
import org.fenvavia.ngn.NgnApplication;

import app.call.CallDirection;
import app.call.db.MithraDao;

public class CallLogService {
    private final ArrayList<app.call.db.ContactInfo> calls = new ArrayList<>();
    private final ArrayList<app.call.db.ContactInfo> missedCalls = new ArrayList<>();
    private boolean loaded;

    /** All calls, one row per number and direction, newest first (the lists are rebuilt in place). */
    public ArrayList<app.call.db.ContactInfo> getCalls() {
        load();
        return calls;
    }

    /** The MISSED rows of getCalls(). */
    public ArrayList<app.call.db.ContactInfo> getMissedCalls() {
        load();
        return missedCalls;
    }

    private void load() {
        if (!loaded && NgnApplication.f != null) {
            refresh(NgnApplication.f);
        }
    }

    /**
     * Rebuilds the lists from the call table (mithra.db). Row fields as the history screens read
     * them: photoId = number, category = direction, phoneNum = time text, name = media, frequency =
     * calls with that number and direction, uri = contact lookup URI.
     */
    public synchronized void refresh(Context context) {
        loaded = true;
        List<Contact> rows = new MithraDao(context).getAllCalls();
        Collections.sort(rows, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        Map<String, app.call.db.ContactInfo> groups = new LinkedHashMap<>();
        for (Contact row : rows) {
            String key = row.getPhone() + "|" + row.getDirection();
            app.call.db.ContactInfo info = groups.get(key);
            if (info != null) {
                info.incrementFrequency();
                continue;
            }
            info = new app.call.db.ContactInfo();
            info.setPhotoId(row.getPhone());
            info.setCategory(row.getDirection().name());
            info.setPhoneNum(row.getDateLabel());
            info.setName(row.getMedia().name());
            info.setUri("null".equals(String.valueOf(row.getContactUri())) ? null : row.getContactUri());
            groups.put(key, info);
        }
        calls.clear();
        missedCalls.clear();
        for (app.call.db.ContactInfo info : groups.values()) {
            calls.add(info);
            if (CallDirection.MISSED.name().equals(info.getCategory())) {
                missedCalls.add(info);
            }
        }
    }

    /** Deletes the calls behind the given rows, then rebuilds the lists. */
    public void delete(Context context, List<app.call.db.ContactInfo> rows) {
        MithraDao dao = new MithraDao(context);
        for (app.call.db.ContactInfo info : new ArrayList<>(rows)) {
            dao.deleteCallsByMsisdnAndType(info.getPhotoId(), info.getCategory());
        }
        refresh(context);
    }
}
