// Stand-in for the native SIP engine's registration event (org.fenvavia.ngn.events): the action d
// is broadcast by the SIP service on each registration step.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import voip.sip.engine.events.RegistrationEventType;

public class NgnRegistrationEventArgs extends NgnEventArgs {
    public static final String d = "org.fenvavia.ngn.events.NgnRegistrationEventArgs";

    private final RegistrationEventType type;
    private final short sipCode;
    private final String phrase;

    public NgnRegistrationEventArgs(RegistrationEventType type, short sipCode, String phrase) {
        this.type = type;
        this.sipCode = sipCode;
        this.phrase = phrase;
    }

    /** Event type. */
    public RegistrationEventType f() {
        return type;
    }

    /** SIP reason phrase. */
    public String g() {
        return phrase;
    }

    /** SIP status code. */
    public short i() {
        return sipCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeInt(sipCode);
        dest.writeString(phrase);
    }

    public static final Parcelable.Creator<NgnRegistrationEventArgs> CREATOR = new Parcelable.Creator<NgnRegistrationEventArgs>() {
        @Override
        public NgnRegistrationEventArgs createFromParcel(Parcel in) {
            return new NgnRegistrationEventArgs(RegistrationEventType.values()[in.readInt()], (short) in.readInt(), in.readString());
        }

        @Override
        public NgnRegistrationEventArgs[] newArray(int size) {
            return new NgnRegistrationEventArgs[size];
        }
    };
}
