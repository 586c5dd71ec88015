/*
 * Declares what a screen must report: its id and type, back and close behaviour, tab status and
 * options menu.
 */
package app.ui.listeners;

import android.view.Menu;

import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

public interface ScreenMenuHandler {
    boolean canGoBack();

    String getId();

    BaseScreen.ScreenType getType();

    boolean isCloseable();

    boolean isTabScreen();

    boolean createOptionsMenu(Menu menu);
}
