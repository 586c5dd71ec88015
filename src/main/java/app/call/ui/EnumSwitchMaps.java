/*
 * Builds three lookup tables, one for each call enum, that map a constant's ordinal to a small
 * case number starting at 1. A switch can then branch on that number rather than on the ordinal.
 * Each array is sized from the enum's values() at run time. Each entry is set in its own try block
 * that catches NoSuchFieldError, so a constant missing at run time is skipped and its slot stays
 * 0. Constants not listed also read 0, which matches no numbered case.
 */
package app.call.ui;

import voip.sip.engine.events.InviteEventType;
import voip.sip.engine.events.MediaPluginEventType;
import voip.sip.engine.session.InviteSession;

// Ordinal-to-case tables for switches over the call enums.
public class EnumSwitchMaps
{
    /**
     * Indexed by InviteEventType ordinal. It holds 1 to 11 for the eleven listed events and 0 for
     * any other.
     */
    public static final int[] $SwitchMap$voip$sip$engine$events$InviteEventType;
    /**
     * Indexed by MediaPluginEventType ordinal. It holds 1 to 9 for the nine listed events and 0
     * otherwise.
     */
    public static final int[] $SwitchMap$voip$sip$engine$events$MediaPluginEventType;
    /**
     * Indexed by InviteState ordinal. It holds 1 to 8 for the eight listed states and 0 otherwise.
     */
    public static final int[] $SwitchMap$voip$sip$engine$session$InviteSession$InviteState;
    
    static {
        // Sizing from values().length keeps every ordinal in range. New int arrays start at 0,
        // which is the "no case" value.
        $SwitchMap$voip$sip$engine$events$InviteEventType = new int[InviteEventType.values().length];
        try {
            // REMOTE_DEVICE_INFO_CHANGED gets case 1 whatever its ordinal is. If the constant no
            // longer exists, reading it throws NoSuchFieldError, which is caught, so the remaining
            // entries are still filled.
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.REMOTE_DEVICE_INFO_CHANGED.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.MEDIA_UPDATED.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_TRANSFER_TRYING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_TRANSFER_FAILED.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_TRANSFER_ACCEPTED.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_TRANSFER_COMPLETED.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.LOCAL_TRANSFER_NOTIFY.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.REMOTE_TRANSFER_NOTIFY.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.REMOTE_TRANSFER_REQUESTED.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.REMOTE_TRANSFER_FAILED.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$InviteEventType[InviteEventType.REMOTE_TRANSFER_COMPLETED.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Case numbers follow the order the constants are listed here, not their declaration
        // order. So STOPPED_OK is 5 even though STARTED_NOK comes before it as 4.
        $SwitchMap$voip$sip$engine$events$MediaPluginEventType = new int[MediaPluginEventType.values().length];
        try {
            // STARTED_OK takes case 1. Each entry stands alone, so one failure does not stop the
            // others.
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.STARTED_OK.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.PREPARED_OK.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.PREPARED_NOK.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.STARTED_NOK.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.STOPPED_OK.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.STOPPED_NOK.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.PAUSED_OK.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.PAUSED_NOK.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$events$MediaPluginEventType[MediaPluginEventType.VIDEO_INPUT_SIZE_CHANGED.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // The same pattern applies to the invite states. TERMINATED is 4 and TERMINATING is 5
        // purely from their position in this list.
        $SwitchMap$voip$sip$engine$session$InviteSession$InviteState = new int[InviteSession.InviteState.values().length];
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.INCOMING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.INPROGRESS.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.INCALL.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.TERMINATED.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.TERMINATING.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // NONE gets case 6 here, whatever its ordinal may be in the enum.
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.NONE.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.REMOTE_RINGING.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // EARLY_MEDIA is the last mapped state, at case 8.
            EnumSwitchMaps.$SwitchMap$voip$sip$engine$session$InviteSession$InviteState[InviteSession.InviteState.EARLY_MEDIA.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
