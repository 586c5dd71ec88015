/*
 * Runs the home screen: a four-page ViewPager tied to a TabLayout, a version check, a registration
 * broadcast receiver and SIP registration. onCreate builds the pager and tabs, starts the
 * provisioning check with this activity as listener, and registers RegistrationReceiver for the
 * registration action; onDestroy unregisters it. Tab tinting works in two steps:
 * updateTabIconColors greys all four icons, then highlightTab tints one, so the order must stay
 * grey-then-highlight. onResume repeats that tinting, checks the network, and asks the SIP service
 * to register unless it is already registered or part way through connecting or terminating.
 * Granting contact permissions reloads contacts and rebuilds the contacts page.
 */
package lk.dialog.hometalk.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import app.dialog.AppContext;
import app.dialog.ProvisioningManager;
import app.home.ui.QuitClickListener;
import app.home.ui.DismissClickListener;
import app.home.ui.ExitClickListener;
import app.home.ui.HomePagerAdapter;
import app.home.ui.OpenUrlClickListener;
import app.home.ui.PageChangeListener;
import app.home.ui.RegistrationReceiver;
import app.crypto.KeyStoreDecryptor;

import voip.engine.core.services.CallController;
import voip.engine.core.sip.SipState;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.screens.BaseScreen;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

public class ActivityHome extends BaseScreen implements ProvisioningManager.ProvisioningListener {

    public static String TAG = ActivityHome.class.getCanonicalName();

    /**
     * Public fields and the static ...Of helpers let other classes in the app (listeners and
     * receivers built with this activity) reach state and private methods.
     */
    public boolean sessionFlag = false;
    public BottomNavigationView bottomNavigation;
    public Context context = this;
    public AlertDialog alertDialog;
    public boolean isConnected = false;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final CallController sipService;
    public boolean registrationPending;
    public BroadcastReceiver registrationReceiver;

    @Override
    public void onBackPressed() {
        // Back finishes this activity outright instead of using the default handling.
        finish();
    }

    public ActivityHome() {
        super(SCREEN_TYPE.HOME_T, TAG);
        this.sipService = getEngine().getSipService();
    }

    public static void updateTabIconColorsOf(ActivityHome activity) {
        activity.updateTabIconColors();
    }

    public static CallController getSipServiceOf(ActivityHome activity) {
        return activity.sipService;
    }

    public static Context getContextOf(ActivityHome activity) {
        return activity.context;
    }

    public static String getTag() {
        return TAG;
    }

    private void showQuitDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Quit");
        builder.setMessage("Are you sure you want to Quit..!");
        builder.setPositiveButton("Ok", new ExitClickListener(this));
        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons only exist once the dialog has been shown, so the colours are set after
        // show; before it getButton would return null.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.darkPurple));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.darkPurple));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // setListener returns the manager, so the version check starts with this activity already
        // set to receive onUpdateRequired.
        ProvisioningManager.getInstance(this).setListener(this).checkVersion();
        if (Connectivity.isNetworkConnected(this)) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        HomePagerAdapter adapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so neighbouring fragments are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);

        // Strictly greater: elevation is set only on versions above Lollipop, not on Lollipop
        // itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            tabLayout.setElevation(10);
        }

        // Tabs are made from the pager's pages here, so setTabIcons must come after this call or
        // getTabAt returns null.
        tabLayout.setupWithViewPager(viewPager);

        setTabIcons(tabLayout);
        setActionBarTitle("Dialer");

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        registrationReceiver = new RegistrationReceiver(this);
        final IntentFilter eventFilter = new IntentFilter();
        // Registration Event
        eventFilter.addAction(NgnRegistrationEventArgs.d);
        // From API 26 the flags overload is used so the receiver is registered as not exported;
        // older versions lack that overload and use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) super.registerReceiver(registrationReceiver, eventFilter, Context.RECEIVER_NOT_EXPORTED);
        else super.registerReceiver(registrationReceiver, eventFilter);

    }

    @Override
    public void onDestroy() {
        // Cleared after unregistering so a second onDestroy does not unregister again, which would
        // throw IllegalArgumentException.
        if (this.registrationReceiver != null) {
            super.unregisterReceiver(this.registrationReceiver);
            this.registrationReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUpdateRequired(String url) {
        showUpdateDialog(url);
        Connectivity.scheduleCheck(false, 15000L);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 785 is handled; any other code falls through with no effect.
        switch (requestCode) {
            case 785: {
                int grantedCount = 0;
                for (int index = 0; index < permissions.length; index++) {
                    // The length check protects against grantResults being shorter than
                    // permissions; a cancelled request gives an empty array, so nothing is
                    // counted.
                    if (grantResults.length > index && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                    }
                }
                // Requires exactly two grants: two requested and both granted passes, one granted
                // does not, and three granted out of three does not either.
                if (grantedCount == 2) {
                    AppContext.getInstance().getContactsManager().load(this);
                    this.viewPager.setCurrentItem(2);
                    // The contacts page was built while denied: rebuild it so it shows the contacts.
                    Fragment contactsPage = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
                    // commitNow runs each transaction at once, so the detach is complete before
                    // the attach recreates the page's view.
                    if (contactsPage != null) getSupportFragmentManager().beginTransaction().detach(contactsPage).commitNow();
                    if (contactsPage != null) getSupportFragmentManager().beginTransaction().attach(contactsPage).commitNow();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        updateTabIconColors();
        highlightTab(tabLayout.getSelectedTabPosition());
        Connectivity.checkNetworkStatus(context);
        // Registration is skipped while a connect or terminate is in progress or once registered,
        // so resuming the screen cannot start a second attempt.
        if (this.sipService.getRegistrationState() != SipState.State.CONNECTING &&
                this.sipService.getRegistrationState() != SipState.State.TERMINATING &&
                !this.sipService.isRegistered()) {
            this.sipService.register(this, KeyStoreDecryptor.getInstance(context).decryptData2());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        // Expects the activity to have a support action bar.
        ab.setTitle(title);
    }

    public static void highlightTabOf(ActivityHome activity, int position) {
        activity.highlightTab(position);
    }

    /**
     * Cancelable is false, so the dialog can only be left through Update or QUIT.
     */
    private void showUpdateDialog(String updateUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("New Version Available");
        builder.setIcon(R.drawable.alert);
        builder.setMessage("New version available in Playstore. Please update to latest.");
        builder.setPositiveButton("Update", new OpenUrlClickListener(this, updateUrl));
        builder.setNegativeButton("QUIT", new QuitClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialogPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancel_alert_color));
    }

    /**
     * Needs at least four tabs. Tab 0 keeps its untinted icon here while tabs 1 to 3 are greyed;
     * onResume then greys all four and highlights the selected one.
     */
    private void setTabIcons(TabLayout tabLayout) {
        tabLayout.getTabAt(0)
                .setIcon(R.drawable.dialpad_black);
        tabLayout.getTabAt(1)
                .setIcon(R.drawable.call);
        tabLayout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
        tabLayout.getTabAt(2).setIcon(R.drawable.address);
        tabLayout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
        tabLayout.getTabAt(3).setIcon(R.drawable.settings);
        tabLayout.getTabAt(3).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);

    }

    private void highlightTab(int position) {
        // Only the given tab is tinted; the others keep whatever colour they had, which is why
        // updateTabIconColors runs first in onResume.
        tabLayout.getTabAt(position).getIcon().setColorFilter(getResources().getColor(R.color.selection)
                , PorterDuff.Mode.SRC_ATOP);
    }

    private void updateTabIconColors() {
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
        tabLayout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
        tabLayout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
        tabLayout.getTabAt(3).getIcon().setColorFilter(getResources().getColor(R.color.dialogLightGrey),
                PorterDuff.Mode.SRC_ATOP);
    }

}
