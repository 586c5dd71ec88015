/*
 * Checks the rows of the account settings list: there are six, row 0 shows a "Profile" toast, and
 * row 4 opens ActivitySettingHelp. Row 3 of that help list then toasts "Report a Problem".
 */
package lk.dialog.hometalk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lk.dialog.hometalk.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityAccountSettingTest {

    @Test
    public void helpRowOpensHelpListAndOtherRowsToastTheirLabel() {
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        ListView list = settings.findViewById(R.id.aslistview);
        // Populating creates the row views, so the count and clicks work without layout.
        shadowOf(list).populateItems();
        assertEquals(6, list.getCount());

        // Rows other than help only show a toast with their label, here for row 0.
        shadowOf(list).performItemClick(0);
        assertEquals("Profile", ShadowToast.getTextOfLatestToast());

        // Index 4 is the help row, and it starts ActivitySettingHelp.
        shadowOf(list).performItemClick(4);
        assertEquals(ActivitySettingHelp.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The help screen is built on its own, not from the started intent.
        ActivitySettingHelp help = Robolectric.buildActivity(ActivitySettingHelp.class).setup().get();
        ListView helpList = help.findViewById(R.id.help_list);
        shadowOf(helpList).populateItems();
        // In the help list, index 3 toasts its label.
        shadowOf(helpList).performItemClick(3);
        assertEquals("Report a Problem", ShadowToast.getTextOfLatestToast());
    }
}
