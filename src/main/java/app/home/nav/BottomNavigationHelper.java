/*
 * Forces every item of a BottomNavigationView to keep its label, so the bar doesn't switch to
 * shifting mode. It writes the labelled mode into the menu view's private labelVisibilityMode
 * field through reflection. It then sets the same mode on each item view and keeps each item's
 * checked state. The two reflection exceptions are caught and ignored, so a failure leaves the bar
 * as it was.
 */
package app.home.nav;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationBarMenuView;

import java.lang.reflect.Field;

public class BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView bottomNavigationView) {
        // The view's first child must be the menu view; any other child type throws a
        // ClassCastException, which the catches below don't handle.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        try {
            // The menu's private label mode is looked up by name; labelled, the menu doesn't shift.
            // If it is absent, NoSuchFieldException is caught and the label loop below never runs.
            Field shiftingMode = NavigationBarMenuView.class.getDeclaredField("labelVisibilityMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setInt(menuView, LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            // The field is made inaccessible again right after the single write.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                // Each item gets its own current checked state back, so the selected tab stays the
                // same.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
