/*
 * Gives each BaseScreen.ScreenType ordinal a case number for a switch: AV_T maps to 1, and every
 * other constant stays 0, the array default.
 */
package app.dialog;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public class BaseScreenSwitchMap {
    public static final int[] $SwitchMap$lk$dialog$hometalk$fenvavia$screens$BaseScreen$ScreenType = new int[BaseScreen.ScreenType.values().length];

    static {
        try {
            $SwitchMap$lk$dialog$hometalk$fenvavia$screens$BaseScreen$ScreenType[BaseScreen.ScreenType.AV_T.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
