// Stand-in for the native SIP engine's string/DTMF helpers.
package voip.sip.engine.util;

public final class DtmfMapper {
    private DtmfMapper() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A key tag ("0".."11") as DTMF code, def when it is not one. */
    public static int toDtmfCode(String s, int def) {
        long v = parseLong(s, def);
        return v >= 0 && v <= 11 ? (int) v : def;
    }
}
