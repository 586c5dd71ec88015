package app.dialog;

/**
 * Each array maps an enum's ordinals to case numbers starting at 1; constants not listed keep 0.
 */
public class CallStateSwitchMaps {
    /**
     * Sized from values() when the class loads, so every current ordinal is a valid index.
     */
    public static final int[] $SwitchMap$j$b$b$a$b_2 = new int[j.b.b.a.b_2.values().length];
    public static final int[] $SwitchMap$j$b$b$a$h_2;
    public static final int[] $SwitchMap$j$b$b$a$f_2;
    public static final int[] $SwitchMap$j$b$b$a$n;
    public static final int[] $SwitchMap$j$b$b$a$j_2;

    static {
        // Each assignment has its own try, so a constant missing at runtime leaves only its slot
        // at 0 and the rest still load.
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.TERMWAIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.TERMINATED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.INCOMING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.RINGING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.CONNECTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.EARLY_MEDIA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.LOCAL_RESUME_NOK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$b_2[j.b.b.a.b_2.LOCAL_RESUME_OK.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // Only DATA is mapped here, as 1; all other h_2 constants stay 0.
        $SwitchMap$j$b$b$a$h_2 = new int[j.b.b.a.h_2.values().length];
        try {
            $SwitchMap$j$b$b$a$h_2[j.b.b.a.h_2.DATA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Only INCOMING is mapped, as 1.
        $SwitchMap$j$b$b$a$f_2 = new int[j.b.b.a.f_2.values().length];
        try {
            $SwitchMap$j$b$b$a$f_2[j.b.b.a.f_2.INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Registration outcomes map 1 to 6 in the listed order, not in declaration order.
        $SwitchMap$j$b$b$a$n = new int[j.b.b.a.n.values().length];
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.UNREGISTRATION_OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.REGISTRATION_OK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.REGISTRATION_NOK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.REGISTRATION_INPROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.UNREGISTRATION_INPROGRESS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$n[j.b.b.a.n.UNREGISTRATION_NOK.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // DISCONNECTED is 1 and CONNECTED is 2.
        $SwitchMap$j$b$b$a$j_2 = new int[j.b.b.a.j_2.values().length];
        try {
            $SwitchMap$j$b$b$a$j_2[j.b.b.a.j_2.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$j$b$b$a$j_2[j.b.b.a.j_2.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
