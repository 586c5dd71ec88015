// Stand-in for the native SIP engine's event carrier base (org.fenvavia.ngn.events): a Parcelable
// put into the engine's broadcasts under the extra key a.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class NgnEventArgs implements Parcelable {
    public static final String a = "org.fenvavia.ngn.events.EXTRA_EMBEDDED";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
