// Stand-in for the native SIP engine's configuration keys.
package j.b.b.f;

public final class ConfigKeys {
    public static final String SPEAKER_DEFAULT = "GENERAL_SPEAKER_DEFAULT";
    public static final String ENUM_DOMAIN = "GENERAL_ENUM_DOMAIN";
    /** Set once the app got past the start screen with a registered account. */
    public static final String GENERAL_STARTED = "GENERAL_STARTED";
    /** NAT traversal (ScreenNatt): use STUN, and the STUN server and port. */
    public static final String NATT_USE_STUN = "NATT_USE_STUN";
    public static final String NATT_STUN_SERVER = "NATT_STUN_SERVER";
    public static final String NATT_STUN_PORT = "NATT_STUN_PORT";

    private ConfigKeys() {
    }
}
