/*
 * Background service that owns the SIP registration loop. onCreate starts the engine if needed,
 * builds the retry and check runnables on a main-looper handler and registers two receivers.
 * onStartCommand posts a registration attempt. handleEvent turns registration, invite and
 * connectivity broadcasts into handler posts, a state broadcast, or the ring-time media session.
 * onDestroy removes the pending posts, both receivers and the media session, and marks the
 * engine's service inactive.
 */
package lk.dialog.hometalk.fenvavia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.VolumeProviderCompat;

import org.fenvavia.ngn.NgnNativeService;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;

import app.dialog.AppContext;
import app.dialog.CallStateSwitchMaps;
import app.dialog.ConnectivityCheck;
import app.dialog.ConnectivityRetry;
import app.dialog.RingVolumeProvider;
import app.dialog.RegistrationRetry;
import app.dialog.ServiceReceiver;
import voip.sip.engine.events.InviteEventType;

/**
 * Keeps the SIP account registered while the app runs: registers with the stored credential,
 * retries with a doubling interval, re-checks the network when connectivity changes, tells the
 * app (action ACTION_STATE_EVENT, extra "started") once registered, and lets the volume keys
 * silence a ringing call.
 */
public class NativeService extends NgnNativeService {
    public static final String TAG = NativeService.class.getCanonicalName();
    /** Broadcast action; boolean extra "started" is true once the account is registered. */
    public static final String ACTION_STATE_EVENT = TAG + ".ACTION_STATE_EVENT";

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, the same
     * thread the receivers run on.
     */
    public Handler handler;
    /**
     * Delay in milliseconds before a connectivity retry after a failed registration. It is reset
     * to 1000 on success and exposed through getRetryInterval and setRetryInterval.
     */
    public int retryInterval = 1000;
    public RegistrationRetry registrationRetry;
    public ConnectivityRetry connectivityRetry;
    public ConnectivityCheck connectivityCheck;
    public ServiceReceiver serviceReceiver;
    public BroadcastReceiver engineReceiver;
    public MediaSessionCompat mediaSession;

    /**
     * The service argument is unused; the engine is always the process-wide AppContext instance.
     */
    public static AppContext getEngine(NativeService service) {
        return AppContext.getInstance();
    }

    public static Context getContext(NativeService service) {
        return service;
    }

    public static int getRetryInterval(NativeService service) {
        return service.retryInterval;
    }

    public static void setRetryInterval(NativeService service, int interval) {
        service.retryInterval = interval;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        registrationRetry = new RegistrationRetry(this, handler);
        connectivityRetry = new ConnectivityRetry(this, handler);
        connectivityCheck = new ConnectivityCheck(this);
        AppContext engine = AppContext.getInstance();
        // The engine may already be running from an earlier service instance, so start is guarded.
        // Marking the engine's service active here is reversed in onDestroy.
        if (!engine.isStarted()) {
            engine.start();
        }
        engine.getService().setActive(true);

        // One receiver takes engine registration and invite events and network changes, all routed
        // to handleEvent.
        engineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleEvent(intent);
            }
        };
        IntentFilter filter = new IntentFilter(NgnRegistrationEventArgs.d);
        filter.addAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        register(engineReceiver, filter);

        // Screen on and off go to a separate ServiceReceiver that holds this service.
        serviceReceiver = new ServiceReceiver(this);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        register(serviceReceiver, screenFilter);
    }

    /** App broadcasts and system broadcasts only. */
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a runtime receiver must say whether it is exported. RECEIVER_NOT_EXPORTED
        // limits it to this app's and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing before posting leaves a single pending registration attempt when start commands
        // repeat.
        handler.removeCallbacks(registrationRetry);
        handler.post(registrationRetry);
        // START_STICKY has the system recreate the service after it is killed. The intent is not
        // read here, so a null one is harmless.
        return START_STICKY;
    }

    public void handleEvent(Intent intent) {
        String action = intent.getAction();
        if (NgnRegistrationEventArgs.d.equals(action)) {
            // Events without a parcelled argument are ignored.
            NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnEventArgs.a);
            if (args == null) {
                return;
            }
            switch (CallStateSwitchMaps.$SwitchMap$voip$sip$engine$events$RegistrationEventType[args.f().ordinal()]) {
                case 2: // REGISTRATION_OK
                    // Success cancels any pending connectivity retry and resets the delay to 1000
                    // ms before announcing. A later failure then waits one second again.
                    handler.removeCallbacks(connectivityRetry);
                    retryInterval = 1000;
                    // setPackage keeps the "started" broadcast inside this app.
                    Intent started = new Intent(ACTION_STATE_EVENT).setPackage(getPackageName());
                    started.putExtra("started", true);
                    sendBroadcast(started);
                    break;
                case 3: // REGISTRATION_NOK
                    // Cancelling first means repeated failures still leave just one pending retry,
                    // e.g. one run 1000 ms after the first failure.
                    handler.removeCallbacks(connectivityRetry);
                    handler.postDelayed(connectivityRetry, retryInterval);
                    break;
                default:
                    break;
            }
        } else if (NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(action)) {
            NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.b);
            if (args == null) {
                return;
            }
            // An incoming call opens the volume session. It closes once the call is answered or
            // ends, so the keys return to normal volume control.
            if (args.f() == InviteEventType.INCOMING) {
                startVolumeSession();
            } else if (args.f() == InviteEventType.CONNECTED || args.f() == InviteEventType.TERMINATED) {
                stopVolumeSession();
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A network change only queues a check; it runs after this event, on the same thread.
            handler.post(connectivityCheck);
        }
    }

    /** While a call rings, the volume keys reach RingVolumeProvider (silences the ring tone). */
    public void startVolumeSession() {
        // Built once per ring and reused if another incoming event arrives before it is stopped.
        if (mediaSession == null) {
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Without an AudioManager the provider gets 7 as maximum and that maximum as current.
            int max = audio != null ? audio.getStreamMaxVolume(AudioManager.STREAM_RING) : 7;
            int current = audio != null ? audio.getStreamVolume(AudioManager.STREAM_RING) : max;
            mediaSession = new MediaSessionCompat(this, TAG);
            // Remote playback routes volume key presses to the provider instead of the ring
            // stream. Relative control reports only up or down steps.
            mediaSession.setPlaybackToRemote(new RingVolumeProvider(this, VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, max, current));
        }
        mediaSession.setActive(true);
    }

    public void stopVolumeSession() {
        if (mediaSession != null) {
            mediaSession.setActive(false);
            // Released and cleared so the next incoming call builds a fresh session.
            mediaSession.release();
            mediaSession = null;
        }
    }

    @Override
    public void onDestroy() {
        // null clears every pending runnable and message, so no retry or check runs after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(engineReceiver);
        unregisterReceiver(serviceReceiver);
        stopVolumeSession();
        AppContext.getInstance().getService().setActive(false);
        super.onDestroy();
    }
}
