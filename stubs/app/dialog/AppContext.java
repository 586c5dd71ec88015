// Stand-in for the native SIP engine's singleton (one object under the app's many AppContext /
// Engine names): owns the engine services, its started state, and the current Activity
// (told by NgnApplication's lifecycle callbacks), and answers session queries.
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.fenvavia.ngn.NgnApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.mobile.core.config.settings.SettingsStore;
import g.a.a.e.d.ScreenService;
import j.b.b.d.ConfigurationService;
import voip.engine.core.services.CallController;
import voip.engine.core.services.CallLogService;
import voip.engine.core.services.ContactStore;
import voip.engine.core.services.ContactsManager;
import voip.engine.core.services.EngineService;
import voip.engine.core.services.MessageStore;
import voip.engine.core.services.SessionManager;
import voip.engine.core.services.SoundService;
import voip.sip.engine.session.CallEngine;
import voip.util.Predicate;

public class AppContext {
    private static AppContext instance;

    private boolean started;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final CallController sipService = new CallController();
    private final CallLogService callLogService = new CallLogService();
    private final ContactStore contactService = new ContactStore(callLogService);
    private final MessageStore historyService = new MessageStore(callLogService);
    private final ConfigurationService configurationService = new ConfigurationService();
    private final ScreenService screenService = new ScreenService();
    private final SessionManager sessionManager = new SessionManager(sipService);
    private final ContactsManager contactsManager = new ContactsManager();
    private final SoundService soundService = new SoundService();
    private final EngineService service = new EngineService();
    private final SettingsStore settingsStore = new SettingsStore();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** A fresh engine for a new process (NgnApplication.onCreate): no registration, no sessions. */
    public static synchronized void init() {
        instance = new AppContext();
        CallEngine.clearSessions();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Starts the engine; its contact service reads the device contacts when the app may. */
    public synchronized boolean start() {
        started = true;
        Context app = NgnApplication.f;
        if (app != null && app.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactsManager.load(app);
        }
        return true;
    }

    /** Stops the engine: the account is unregistered and live calls are ended. */
    public synchronized boolean stop() {
        if (!started) {
            return false;
        }
        for (CallEngine session : CallEngine.getSessions()) {
            session.hangUpCall();
        }
        sipService.unregister();
        started = false;
        return true;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void activityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    /** The current Activity, or null. */
    public Activity getActivity() {
        Activity activity = currentActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The current Activity (dialogs are built on it), else the application Context. */
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : NgnApplication.f;
    }

    public CallController getSipService() {
        return sipService;
    }

    public CallController getCallController() {
        return sipService;
    }

    /** The background service's state (NativeService sets it). */
    public EngineService getService() {
        return service;
    }

    public ContactStore getContactService() {
        return contactService;
    }

    public MessageStore getHistoryService() {
        return historyService;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    public ScreenService getScreenService() {
        return screenService;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public SoundService getSoundService() {
        return soundService;
    }

    public CallLogService getCallLogService() {
        return callLogService;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public SharedPreferences getPreferences() {
        return NgnApplication.f.getSharedPreferences(NgnApplication.f.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private List<CallEngine> sessions(Predicate<? super CallEngine> filter) {
        List<CallEngine> out = new ArrayList<>();
        for (CallEngine session : CallEngine.getSessions()) {
            if (filter.apply(session)) {
                out.add(session);
            }
        }
        return out;
    }

    /** Sessions ringing, being set up or in call. */
    public List<CallEngine> getActiveSessions() {
        return sessions(new ActiveSessionFilter(this));
    }

    /** Sessions not yet answered. */
    public List<CallEngine> getPendingSessions() {
        return sessions(new PendingSessionFilter(this));
    }

    /** The first active session, or null. */
    public CallEngine getActiveCall() {
        List<CallEngine> active = getActiveSessions();
        return active.isEmpty() ? null : active.get(0);
    }
}
