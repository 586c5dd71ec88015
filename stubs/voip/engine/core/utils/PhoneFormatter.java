// Stand-in for the native SIP engine's phone-number display helper.
package voip.engine.core.utils;

import j.b.b.f.UriUtils;

public final class PhoneFormatter {
    private PhoneFormatter() {
    }

    /** The number of a sip:/tel: URI for display. */
    public static String format(String uri) {
        String user = UriUtils.getDisplayName(uri);
        return user == null ? "" : user;
    }
}
