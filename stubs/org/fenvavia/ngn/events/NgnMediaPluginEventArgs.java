// Stand-in for the native SIP engine's media plugin event (org.fenvavia.ngn.events): broadcast
// with action d (== ACTION_MEDIA_PLUGIN_EVENT) when a session's media changes.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import voip.sip.engine.events.MediaPluginEventType;

public class NgnMediaPluginEventArgs extends NgnEventArgs {
    public static final String ACTION_MEDIA_PLUGIN_EVENT = "org.fenvavia.ngn.events.NgnMediaPluginEventArgs";
    public static final String d = ACTION_MEDIA_PLUGIN_EVENT;
    public static final String b = NgnEventArgs.a;

    private final long sessionId;
    private final MediaPluginEventType type;

    public NgnMediaPluginEventArgs(long sessionId, MediaPluginEventType type) {
        this.sessionId = sessionId;
        this.type = type;
    }

    /** Session id. */
    public long i() {
        return sessionId;
    }

    /** Event type. */
    public MediaPluginEventType f() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(type.ordinal());
    }

    public static final Parcelable.Creator<NgnMediaPluginEventArgs> CREATOR = new Parcelable.Creator<NgnMediaPluginEventArgs>() {
        @Override
        public NgnMediaPluginEventArgs createFromParcel(Parcel in) {
            return new NgnMediaPluginEventArgs(in.readLong(), MediaPluginEventType.values()[in.readInt()]);
        }

        @Override
        public NgnMediaPluginEventArgs[] newArray(int size) {
            return new NgnMediaPluginEventArgs[size];
        }
    };
}
