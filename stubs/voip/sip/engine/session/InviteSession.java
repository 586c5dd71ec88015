// Stand-in for the native SIP engine's INVITE session base: id, call state, far-end URI, the
// screen Context and a reference count; state changes are broadcast as NgnInviteEventArgs.
package voip.sip.engine.session;

import android.content.Context;
import android.content.Intent;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnInviteEventArgs;

import voip.sip.engine.events.InviteEventType;

public class InviteSession {
    /** Order fixed: the call screen switches on ordinals. */
    public enum InviteState {
        NONE, INCOMING, INPROGRESS, REMOTE_RINGING, EARLY_MEDIA, INCALL, TERMINATING, TERMINATED
    }

    private static long nextId = 1;

    protected final long id;
    protected volatile InviteState state = InviteState.NONE;
    protected String remotePartyUri;
    protected Context context;
    protected int refCount;

    protected InviteSession() {
        synchronized (InviteSession.class) {
            this.id = nextId++;
        }
    }

    public long getId() {
        return id;
    }

    public InviteState getState() {
        return state;
    }

    public String getRemotePartyUri() {
        return remotePartyUri;
    }

    public void setRemotePartyUri(String uri) {
        this.remotePartyUri = uri;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void acquireRef() {
        refCount++;
    }

    public void releaseRef() {
        if (refCount > 0) {
            refCount--;
        }
    }

    /** Sets the state, then broadcasts the event (the app routes on getState()). */
    protected void changeState(InviteState newState, InviteEventType event, String phrase) {
        this.state = newState;
        if (event != null) {
            sendEvent(event, phrase, null);
        }
    }

    /** Broadcasts an invite event for this session; extras may add "sipCode"/"referto-uri". */
    protected void sendEvent(InviteEventType event, String phrase, Intent extras) {
        Context app = NgnApplication.f;
        if (app == null) {
            return;
        }
        Intent intent = extras != null ? extras : new Intent();
        intent.setAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
        intent.setPackage(app.getPackageName());
        intent.putExtra(NgnInviteEventArgs.b, new NgnInviteEventArgs(id, event, phrase));
        app.sendBroadcast(intent);
    }
}
