// Stand-in for the native SIP engine's call (INVITE) event (org.fenvavia.ngn.events): broadcast
// with action g (== ACTION_INVITE_EVENT) after the session's state has changed.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import voip.sip.engine.events.InviteEventType;

public class NgnInviteEventArgs extends NgnEventArgs {
    public static final String ACTION_INVITE_EVENT = "org.fenvavia.ngn.events.NgnInviteEventArgs";
    public static final String g = ACTION_INVITE_EVENT;
    public static final String b = NgnEventArgs.a;

    private final long sessionId;
    private final InviteEventType type;
    private final String phrase;

    public NgnInviteEventArgs(long sessionId, InviteEventType type, String phrase) {
        this.sessionId = sessionId;
        this.type = type;
        this.phrase = phrase;
    }

    /** Session id. */
    public long i() {
        return sessionId;
    }

    /** Event type. */
    public InviteEventType f() {
        return type;
    }

    /** SIP reason phrase. */
    public String h() {
        return phrase;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(type.ordinal());
        dest.writeString(phrase);
    }

    public static final Parcelable.Creator<NgnInviteEventArgs> CREATOR = new Parcelable.Creator<NgnInviteEventArgs>() {
        @Override
        public NgnInviteEventArgs createFromParcel(Parcel in) {
            return new NgnInviteEventArgs(in.readLong(), InviteEventType.values()[in.readInt()], in.readString());
        }

        @Override
        public NgnInviteEventArgs[] newArray(int size) {
            return new NgnInviteEventArgs[size];
        }
    };
}
