// Stand-in for the native SIP engine's SIP URI helpers.
package j.b.b.f;

import voip.sip.engine.util.DtmfMapper;

public final class UriUtils {
    private UriUtils() {
    }

    /** The user part of a sip:/tel: URI (or the text itself), null for null. */
    public static String getDisplayName(String uri) {
        if (uri == null) {
            return null;
        }
        String user = uri.replaceFirst("^(sips?|tel):", "");
        int at = user.indexOf('@');
        return at >= 0 ? user.substring(0, at) : user;
    }

    /** A number or URI made into a valid sip:/tel: URI, or null when it can't be. */
    public static String makeValidSipUri(String uri) {
        if (DtmfMapper.isNullOrEmpty(uri)) {
            return null;
        }
        uri = uri.trim();
        if (uri.matches("^(sips?):[^@\\s]+(@[^\\s]+)?$") || uri.matches("^tel:\\+?[0-9*#.-]+$")) {
            return uri;
        }
        if (uri.matches("^\\+?[0-9*#.-]+$")) {
            return "sip:" + uri;
        }
        return null;
    }

    /** The phone number a tel:/sip: URI carries (E.164 digits with '+'), or null. */
    public static String getValidPhoneNumber(String uri) {
        String user = getDisplayName(uri);
        if (user == null) {
            return null;
        }
        String digits = user.replaceAll("[^0-9+]", "");
        return digits.matches("^\\+?[0-9]{3,}$") ? digits : null;
    }
}
