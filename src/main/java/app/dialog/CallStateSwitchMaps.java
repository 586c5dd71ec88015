package app.dialog;

import voip.sip.engine.events.ConnectionState;
import voip.sip.engine.events.Direction;
import voip.sip.engine.events.InviteEventType;
import voip.sip.engine.events.MediaType;
import voip.sip.engine.events.RegistrationEventType;

/**
 * Each array maps an enum's ordinals to case numbers starting at 1; constants not listed keep 0.
 */
public class CallStateSwitchMaps {
    /**
     * Sized from values() when the class loads, so every current ordinal is a valid index.
     */
    public static final int[] $SwitchMap$j$b$b$a$b_2 = new int[InviteEventType.values().length];
    public static final int[] $SwitchMap$j$b$b$a$h_2;
    public static final int[] $SwitchMap$j$b$b$a$f_2;
    public static final int[] $SwitchMap$j$b$b$a$n;
    public static final int[] $SwitchMap$j$b$b$a$j_2;

    static {
        // Each assignment has its own try, so a constant missing at runtime leaves only its slot
        // at 0 and the rest still load.
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.TERMWAIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.TERMINATED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.INCOMING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.RINGING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.CONNECTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.EARLY_MEDIA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.LOCAL_RESUME_NOK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[InviteEventType.LOCAL_RESUME_OK.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // Only DATA is mapped here, as 1; all other h_2 constants stay 0.
        $SwitchMap$j$b$b$a$h_2 = new int[MediaType.values().length];
        try {
            $SwitchMap$j$b$b$a$h_2[MediaType.DATA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Only INCOMING is mapped, as 1.
        $SwitchMap$j$b$b$a$f_2 = new int[Direction.values().length];
        try {
            $SwitchMap$j$b$b$a$f_2[Direction.INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Registration outcomes map 1 to 6 in the listed order, not in declaration order.
        $SwitchMap$j$b$b$a$n = new int[RegistrationEventType.values().length];
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.UNREGISTRATION_OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.REGISTRATION_OK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.REGISTRATION_NOK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.REGISTRATION_INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.UNREGISTRATION_INPROGRESS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[RegistrationEventType.UNREGISTRATION_NOK.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // DISCONNECTED is 1 and CONNECTED is 2.
        $SwitchMap$j$b$b$a$j_2 = new int[ConnectionState.values().length];
        try {
            $SwitchMap$j$b$b$a$j_2[ConnectionState.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$j_2[ConnectionState.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
