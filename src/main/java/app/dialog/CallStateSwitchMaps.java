/*
 * Holds five lookup tables that turn the ordinal of a SIP engine enum constant into a small case
 * number for switch statements, filled once by the static initializer when the class is first
 * used. Each table is sized to its enum's values() count, so unlisted constants read as 0, which a
 * switch treats as its default. Every assignment sits in its own try, so a constant missing from
 * the enum at run time raises NoSuchFieldError for that entry alone and the rest still load.
 */
package app.dialog;

import voip.sip.engine.events.ConnectionState;
import voip.sip.engine.events.Direction;
import voip.sip.engine.events.InviteEventType;
import voip.sip.engine.events.MediaType;
import voip.sip.engine.events.RegistrationEventType;

public class CallStateSwitchMaps {
    /**
     * This is the only table sized where it is declared; the four final fields below must each be
     * assigned exactly once inside the static block.
     */
    public static final int[] $SwitchMap$voip$sip$engine$events$InviteEventType = new int[InviteEventType.values().length];
    public static final int[] $SwitchMap$voip$sip$engine$events$MediaType;
    public static final int[] $SwitchMap$voip$sip$engine$events$Direction;
    public static final int[] $SwitchMap$voip$sip$engine$events$RegistrationEventType;
    public static final int[] $SwitchMap$voip$sip$engine$events$ConnectionState;

    static {
        try {
            // Invite events get 1 through 9 in the order listed; for example, if RINGING has
            // ordinal k, entry k becomes 5.
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.TERMWAIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.TERMINATED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.INCOMING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.RINGING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.CONNECTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.EARLY_MEDIA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // LOCAL_RESUME_NOK comes before LOCAL_RESUME_OK here, so NOK is case 8 and OK is case
            // 9.
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_RESUME_NOK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_RESUME_OK.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // Only DATA is mapped here, as 1; all other MediaType constants stay 0.
        $SwitchMap$voip$sip$engine$events$MediaType = new int[MediaType.values().length];
        try {
            $SwitchMap$voip$sip$engine$events$MediaType[MediaType.DATA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Only INCOMING is mapped, as 1, so every other direction reads 0.
        $SwitchMap$voip$sip$engine$events$Direction = new int[Direction.values().length];
        try {
            $SwitchMap$voip$sip$engine$events$Direction[Direction.INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$voip$sip$engine$events$RegistrationEventType = new int[RegistrationEventType.values().length];
        // Registration events take 1 to 6 in the listed order, starting with UNREGISTRATION_OK
        // rather than a registration event.
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.UNREGISTRATION_OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.REGISTRATION_OK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.REGISTRATION_NOK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.REGISTRATION_INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.UNREGISTRATION_INPROGRESS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$RegistrationEventType[RegistrationEventType.UNREGISTRATION_NOK.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // DISCONNECTED is 1 and CONNECTED is 2; any other connection state reads 0.
        $SwitchMap$voip$sip$engine$events$ConnectionState = new int[ConnectionState.values().length];
        try {
            $SwitchMap$voip$sip$engine$events$ConnectionState[ConnectionState.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$voip$sip$engine$events$ConnectionState[ConnectionState.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
