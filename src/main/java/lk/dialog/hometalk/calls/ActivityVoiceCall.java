/*
 * Runs the call screen for one SIP audio or video session, held in the static currentSession, and
 * also holds the static helpers that start outgoing calls. onCreate finds the session from the
 * "id" intent extra and registers a receiver whose intents come back through dispatchCallIntent
 * and dispatchMediaIntent. It then calls refreshCallState to pick the first view. The session
 * state chooses among the trying, in-call (audio or video), proximity and terminated views, each
 * swapped into contentContainer. viewState records which view shows, and the show methods check it
 * before rebuilding. Poll timers run while talking, and wake, proximity and keyguard locks follow
 * the lifecycle callbacks; a call log entry is written when the call ends, or when
 * SessionPrefs.getIsInAGsmCall is true during ringing or dialing.
 */
package lk.dialog.hometalk.calls;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.call.ui.BlankPacketTask;
import app.call.ui.CallCancelDialogListener;
import app.call.ui.CallDismissDialogListener;
import app.call.ui.CallOrientationListener;
import app.call.ui.CallStateReceiver;
import app.call.ui.CallTimerTask;
import app.call.ui.DialPadClickListener;
import app.call.ui.DisconnectClick;
import app.call.ui.EndCallClick;
import app.call.ui.HangUpClick;
import app.call.ui.HideKeypadClick;
import app.call.ui.ShowKeypadClick;
import app.call.ui.SpeakerToggleClick;
import app.call.ui.QosPollTask;
import app.call.ui.CallEndTask;
import app.prefs.SessionPrefs;
import app.contacts.photo.ContactAvatarLoader;
import app.contacts.photo.ContactsQuery;
import app.dialog.AppContext;
import app.dialog.DialogFactory;
import g.a.a.e.d.ScreenService;
import app.home.engine.widgets.DialerButtons;

import app.call.CallDirection;
import app.call.CallMedia;
import app.call.db.MithraDao;
import voip.sip.engine.events.InviteEventType;
import voip.sip.stack.media.CallType;
import voip.engine.core.model.ContactInfo;
import voip.engine.core.services.CallController;
import j.b.b.d.ConfigurationService;
import voip.sip.engine.session.CallEngine;
import voip.sip.engine.session.InviteSession;
import j.b.b.f.BitmapUtils;
import j.b.b.f.CallTimer;
import j.b.b.f.ConfigKeys;
import voip.sip.engine.util.DtmfMapper;
import j.b.b.f.UriUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimerTask;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;
import lk.dialog.hometalk.fenvavia.screens.BaseScreen;
import lk.dialog.hometalk.fenvavia.screens.ScreenFileTransferView;
import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;
import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnMediaPluginEventArgs;
import org.fenvavia.tinyWRAP.SipStack;

public class ActivityVoiceCall extends BaseScreen {
    public static final String TAG = ActivityVoiceCall.class.getCanonicalName();
    public static final String LOG_TAG = "LOG";
    public static final int FILE_PICK_REQUEST = 1;
    /**
     * Exclusive upper bound for the random missed-call notification ids drawn in refreshCallState,
     * so the ids fall between 0 and 999999.
     */
    public static final int NOTIF_ID = 1000000;
    public Context context = this;

    public String remoteDisplayName;
    public FirebaseAnalytics analytics;
    public static final int PERMISSION_REQUEST = 234;
    public static final int MENU_ANSWER = 0;
    public static final int MENU_ENDCALL = 1;
    public static final int MENU_HOLD = 2;
    public static final int MENU_VIDEO = 3;
    public static final int MENU_SHARE = 4;
    public static final int MENU_SPEAKER = 5;
    /**
     * Session named by a REMOTE_TRANSFER_INPROGESS event that carries another session id. Event
     * ordinal 26 in handleCallIntent makes it the current session, and ordinal 25 drops it.
     */
    public CallEngine transferSession;

    public CountDownTimer talkTimer;
    public PowerManager.WakeLock wakeLock, proximityWakeLock;

    public KeyguardManager.KeyguardLock keyguardLock;

    public PowerManager powerManager;

    /**
     * Static, so it is shared by every instance and by the poll tasks. onCreate and cancelPoll
     * reset it to 0, and setBlankPacketCount and nextBlankPacketCount change it.
     */
    public static int blankPacketCount;
    /**
     * Session this screen shows. It is static so that endCurrentCall, getCurrentSession and the
     * click helpers reach it without an instance. onCreate sets it from the intent, and a
     * completed transfer replaces it.
     */
    public static CallEngine currentSession;

    /**
     * Set together with pendingMediaType by dialNumber and callNumber when the call permission
     * check fails, holding the number exactly as it was passed in.
     */
    public static String pendingNumber;

    /**
     * Last value passed to applyRotation while a session existed; onCreate resets it to -1 for
     * every new screen.
     */
    public static int lastRotation;

    public AlertDialog transferDialog;

    public ProximitySensorListener sensorListener;

    public OrientationEventListener orientationListener;

    public LinearLayout contentContainer;

    public View proximityView, tryingView, terminatedView, inCallView, videoView;

    /**
     * Id of the last session onIncomingCall posted a screen for. A second incoming event with the
     * same id returns false and shows nothing.
     */
    public static long lastSessionId;

    public static CallType pendingMediaType;

    public static final SimpleDateFormat DURATION_FORMAT = new SimpleDateFormat("mm:ss");

    public CallDirection callDirection = CallDirection.MISSED;
    /**
     * True when the session media type is AudioVideo or Video. It is set in onCreate and
     * recomputed on invite event ordinal 14 and media event ordinal 2. It selects the video or
     * audio view and the 3 s video poll or the 1 s audio poll.
     */
    public boolean videoCall;

    /**
     * Written through setTalkDuration and read by showCallTerminated as the duration stored in the
     * call log; it stays 0 until setTalkDuration is called.
     */
    public long talkDuration = 0L;

    public FloatingActionButton speakerButton;
    public FloatingActionButton muteButton;
    public FloatingActionButton holdButton;
    public FloatingActionButton answerButton;

    public TextView talkTimeView;
    public TextView transferStatusView;

    public LayoutInflater inflater;

    public boolean useSpeakerDefault;

    /**
     * The screen's own speaker flag. showActiveCallView pushes it into the session each time that
     * view is built, and the speaker button there keeps the flag and the session in step.
     */
    public boolean speakerOn = false;
    /**
     * Toggled by the in-call hold button before it calls hold or resume. The menu hold item goes
     * by currentSession.isOnHold instead and leaves this flag unchanged.
     */
    public boolean onHold = false;
    public TextView qosView;
    public int lastOrientation;

    /**
     * One-shot task scheduled on endCallTimer 1500 ms after a terminated state arrives in
     * handleCallIntent.
     */
    public final TimerTask endCallTask = new CallEndTask(this);

    public AudioManager audioManager;

    public boolean callEnded = false;

    public int defaultTimeout = 900;

    /**
     * Which view contentContainer shows. ViewTermwait blocks both the proximity view and a second
     * call log entry, because showProximityView and showCallTerminated each return early in that
     * state.
     */
    private ViewState viewState = ViewState.ViewNone;

    public BroadcastReceiver callReceiver;

    public Bitmap remotePhoto;

    public FrameLayout localVideoFrame;

    public FrameLayout remoteVideoFrame;

    public TextView ivrNumberView;

    /**
     * Registers with BaseScreen as screen type AV_T under TAG.
     */
    public ActivityVoiceCall() {
        super(BaseScreen.ScreenType.AV_T, TAG);
    }

    public static int getLastRotation() {
        return lastRotation;
    }

    /**
     * ViewTermwait is set only after a call log entry has been written, in showCallTerminated or
     * in the GSM branch of refreshCallState.
     */
    private enum ViewState {
        ViewNone,
        ViewTrying,
        ViewInCall,
        ViewProxSensor,
        ViewTermwait
    }

    public LinearLayout dialPadLayout;

    public FloatingActionButton dialPadButton;

    public String dtmfBuffer = "";

    /**
     * Scheduled every 250 ms on pollTimer once the call reaches the in-call states. cancelPoll
     * stops it by cancelling that whole timer.
     */
    public final TimerTask sessionPollTask = new BlankPacketTask(this);

    /**
     * Runs every 3000 ms on videoTimer for video calls; for audio calls audioPollTask runs every
     * 1000 ms on audioTimer instead. Both are started from handleCallIntent and again from
     * onResume.
     */
    public final TimerTask videoPollTask = new QosPollTask(this);

    /**
     * Union of CALL_PERMISSIONS and CONTACT_PERMISSIONS below.
     */
    public static String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    public static String[] CALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    /**
     * showCallTerminated counts how many of these are granted and queries contacts only when the
     * count equals 2, the length of this array. Adding an entry without changing that check would
     * stop the contact query from ever running.
     */
    public static String[] CONTACT_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    public HashSet<Contact> selectedContacts;

    public List sessionList;

    public ArrayList<Contact> contacts;

    public MithraDao callLogger;

    public View.OnClickListener dialerClickListener = new DialPadClickListener(this);

    /**
     * Static record reused for every log entry. callContact replaces it with the dialed contact,
     * and showCallTerminated and refreshCallState overwrite its name, phone, lookup URI, date and
     * media before insertCall.
     */
    public static Contact currentContact = new Contact();

    /**
     * Contact-service match for the remote party URI, found in onCreate. It is null for unknown
     * callers, which makes the log fall back to the digits taken from the URI.
     */
    public ContactInfo remoteContact;

    public String talkTimeText;

    /**
     * Four separate timers let cancelPoll stop pollTimer alone without touching the audio, video
     * or end-call schedules; onDestroy cancels all four.
     */
    public final CallTimer audioTimer = new CallTimer();
    public final CallTimer endCallTimer = new CallTimer();
    public final CallTimer pollTimer = new CallTimer();
    public final CallTimer videoTimer = new CallTimer();

    /**
     * When true, the terminated view shows the event's reason text from args.h(); when false, or
     * when that text is empty, it shows R.string.string_call_terminated.
     */
    public static boolean useRemoteReason = true;

    public final TimerTask audioPollTask = new CallTimerTask(this);

    /**
     * Returns false when there is no session; otherwise it returns whatever hangUpCall reports.
     * Being static, it needs no screen instance.
     */
    public static boolean endCurrentCall() {
        return (currentSession != null) && (currentSession.hangUpCall());
    }

    /**
     * Handles invite events broadcast for the call and does nothing without a session or when the
     * action differs. Events for another session id are only checked for the start of a remote
     * transfer. For the current session, the outer switch goes by the session's state rather than
     * the event, so every event in the same state takes the same branch. In the talking branch an
     * inner switch then acts on the event type.
     */
    private void handleCallIntent(Intent intent) {
        if (currentSession == null) {
            return;
        }
        String action = intent.getAction();
        if (NgnInviteEventArgs.g.equals(action)) {
            NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.b);
            if (args == null) {
                // A missing event payload is dropped without any change to the screen.
                String str3 = TAG;
            } else if (args.i() != currentSession.getId()) {
                // For another session id, only the transfer-in-progress event is used. The session
                // it names is held until event ordinal 26 adopts it or ordinal 25 drops it.
                if (args.f() == InviteEventType.REMOTE_TRANSFER_INPROGESS) {
                    transferSession = CallEngine.getSession(args.i());
                }
            } else {
                // grouped by the ordinal of the session state
                switch (currentSession.getState().ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                        // When SessionPrefs.getIsInAGsmCall is true, the session is hung up at
                        // once instead of showing the ringing or outgoing view.
                        if (SessionPrefs.getIsInAGsmCall(currentSession.getContext())) {
                            endCurrentCall();
                        } else {
                            showTryingView();
                        }
                        break;
                    case 4:
                    case 5:
                        if (this.speakerOn) {
                            audioManager.setSpeakerphoneOn(false);
                            currentSession.setSpeakerOn(true);
                        }
                        // showCurrentView(false) builds the in-call view only when it is not
                        // already showing, so repeated in-call events keep the existing view and
                        // its button states.
                        showCurrentView(false);
                        if (currentSession != null) {
                            // computeAudioRoute(true) yields the route value, and applyRotation
                            // both stores it in lastRotation and sets it on the session.
                            applyRotation(currentSession.computeAudioRoute(true));
                            // The 250 ms session poll always starts here. The second poll is the 3
                            // s video poll or the 1 s audio poll, chosen by videoCall.
                            pollTimer.schedule(sessionPollTask, 0L, 250L);
                            if (videoCall) {
                                videoTimer.schedule(videoPollTask, 0L, 3000L);
                            } else {
                                audioTimer.schedule(audioPollTask, 0L, 1000L);
                            }
                        }
                        // For audio calls the screen wake lock taken in onStart is released once
                        // the call is talking. Video calls keep it held.
                        if (!this.videoCall &&
                                (wakeLock != null) && wakeLock.isHeld()) {
                            wakeLock.release();
                        }

                        // grouped by the ordinal of the event type
                        switch (args.f().ordinal()) {
                            default:
                                break;
                            // The media type is recomputed, so a call whose media changes between
                            // audio and video switches to the matching view.
                            case 14:
                                this.videoCall = ((currentSession.getMediaType() == CallType.AudioVideo) ||
                                        (currentSession
                                                .getMediaType() == CallType.Video));
                                if (this.videoCall) {
                                    showVideoCallView();
                                } else {
                                    showActiveCallView();
                                }
                                break;
                            case 16:
                                String.format("Remote device info changed: orientation: %s",
                                        currentSession.getRemoteDeviceInfo().getOrientation());
                                break;
                            case 17:
                                if (transferStatusView != null) {
                                    transferStatusView.setText("Call Transfer: Initiated");
                                }
                                break;
                            case 18:
                                if (transferStatusView != null) {
                                    transferStatusView.setText("Call Transfer: Accepted");
                                }
                                break;
                            case 19:
                                if (transferStatusView != null) {
                                    transferStatusView.setText("Call Transfer: Completed");
                                }
                                break;
                            case 20:
                                if (transferStatusView != null) {
                                    transferStatusView.setText("Call Transfer: Failed");
                                }
                                break;
                            // Ordinals 21 and 23 read the SIP code from the short extra sipCode,
                            // which is 0 when absent. Example: code 486 with args.h() returning
                            // Busy shows "Call Transfer: 486 Busy". Because 486 is at least 300,
                            // which SIP uses for non-success responses, a held call is resumed.
                            case 21:
                            case 23:
                                if ((transferStatusView != null) && (currentSession != null)) {
                                    short code = intent.getShortExtra("sipCode", (short) 0);
                                    String status = "Call Transfer: " + code + " " + args
                                            .h();
                                    transferStatusView.setText(status);
                                    if ((code >= 300) && (currentSession.isOnHold())) {
                                        currentSession.resume();
                                    }
                                }
                                break;
                            case 22:
                                // A transfer request is offered as a Yes/No dialog only when the
                                // referto-uri extra yields a non-empty display name. The answers
                                // go to CallCancelDialogListener and CallDismissDialogListener.
                                String referToUri = intent.getStringExtra("referto-uri");
                                if (!DtmfMapper.isNullOrEmpty(referToUri)) {
                                    String referToUsername = UriUtils.getDisplayName(referToUri);
                                    if (!DtmfMapper.isNullOrEmpty(referToUsername)) {
                                        transferDialog = DialogFactory.createDialog(this, R.drawable.exit_48, null, "Call Transfer to " + referToUsername + " requested. Do you accept?", "Yes", new CallCancelDialogListener(this), "No", new CallDismissDialogListener(this));
                                        transferDialog.show();
                                    }
                                }
                                break;
                            case 25:
                                // Any open transfer dialog is dismissed and the pending transfer
                                // session forgotten.
                                if (transferDialog != null) {
                                    transferDialog.cancel();
                                    transferDialog = null;
                                }
                                transferSession = null;
                                break;
                            case 26:
                                if (transferDialog != null) {
                                    transferDialog.cancel();
                                    transferDialog = null;
                                }
                                // The transferred session takes over this screen's context and
                                // becomes currentSession. showCurrentView(true) forces a rebuild
                                // even though viewState is already ViewInCall.
                                if (transferSession != null) {
                                    transferSession.setContext(currentSession.getContext());
                                    currentSession = transferSession;
                                    transferSession = null;
                                    showCurrentView(true);
                                }
                                break;
                        }


                        break;

                    // Terminal states: the close task runs 1500 ms after the event, so an event at
                    // time t runs endCallTask at t plus 1500 ms. Meanwhile the session poll stops
                    // at once and the terminated view is shown.
                    case 6:
                    case 7:
                        if (transferDialog != null) {
                            transferDialog.cancel();
                            transferDialog = null;
                        }
                        endCallTimer.schedule(endCallTask, new Date(new Date().getTime() + 1500L));
                        // Only the audio task and pollTimer stop here. The video poll on
                        // videoTimer keeps running until onDestroy cancels it.
                        audioPollTask.cancel();
                        pollTimer.cancel();
                        if (audioManager != null) {
                            audioManager.setSpeakerphoneOn(false);
                        }
                        String reason = useRemoteReason ? args.h() : null;
                        showCallTerminated(reason);
                        if ((wakeLock != null) && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles media plugin events; only event ordinal 2 acts. It recomputes videoCall and lets
     * refreshCallState redraw for the current state. A missing payload returns early.
     */
    private void handleMediaIntent(Intent intent) {
        String action = intent.getAction();
        if (NgnMediaPluginEventArgs.d.equals(action)) {
            NgnMediaPluginEventArgs args = intent.getParcelableExtra(NgnMediaPluginEventArgs.b);
            if (args == null) {
                return;
            }
            switch (args.f().ordinal()) {
                default:
                    break;
                case 2:
                    this.videoCall = ((currentSession.getMediaType() == CallType.AudioVideo) || (currentSession
                            .getMediaType() == CallType.Video));
                    refreshCallState();
                    break;
            }
        }
    }

    @TargetApi(21)
    public void acquireProximityLock() {
        // showProximityView calls this on entering that view; a lock still held is kept, not
        // replaced. showCallTerminated and onDestroy release the lock.
        if ((proximityWakeLock == null) || !proximityWakeLock.isHeld()) {
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while something is near the
            // proximity sensor and back on when it moves away.
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag");
            proximityWakeLock.acquire();
        }
    }

    /**
     * The rotation is stored in the static field only when a session exists to apply it.
     */
    private void applyRotation(int rotation) {
        if (currentSession != null) {
            lastRotation = rotation;
            currentSession.setAudioRoute(rotation);
        }
    }

    private boolean answerIncoming() {
        // callDirection is set before accepting, so the log records INCOMING even when acceptCall
        // returns false. With no session nothing changes and false is returned.
        if (currentSession != null) {
            callDirection = CallDirection.INCOMING;
            return currentSession.acceptCall();

        }

        return false;
    }
    @Override
    public boolean hasBack() {
        return false;
    }

    @Override
    public boolean isCallScreen() {
        return true;
    }
    @Override
    public boolean hasMenu() {
        return true;
    }

    public void refresh() {
    }

    /**
     * Empty, so the back key leaves the call screen in place; hasBack also returns false.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds the ringing or outgoing view once per entry into ViewTrying. The layout is inflated
     * into tryingView and its dial keys bound only the first time. The texts, visibilities and
     * click listeners are set again on every entry.
     */
    private void showTryingView() {
        if (viewState != ViewState.ViewTrying) {
            if (tryingView == null) {
                tryingView = inflater.inflate(R.layout.android_voice_calls, null);
                bindDialerButtons(tryingView);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            TextView callerName = tryingView.findViewById(R.id.voice_call_user_name);
            callerName.setText(remoteDisplayName);

            FloatingActionButton endCall = tryingView.findViewById(R.id.voice_call_cut);
            LinearLayout controls = tryingView.findViewById(R.id.layout_voice_call);
            FloatingActionButton answer = tryingView.findViewById(R.id.voice_call_answer);
            LinearLayout callConfig = tryingView.findViewById(R.id.layout_call_configue);
            ImageButton closeDial = tryingView.findViewById(R.id.imageButton_dial_pad);
            talkTimeView = tryingView.findViewById(R.id.voice_call_talk_time);

            // ordinal 1 is the incoming (ringing) state
            switch (currentSession.getState().ordinal()) {
                case 1:
                    talkTimeView.setText(getString(R.string.calling));
                    callConfig.setVisibility(View.INVISIBLE);
                    answer.setVisibility(View.VISIBLE);
                    controls.setVisibility(View.VISIBLE);
                    endCall.setVisibility(View.VISIBLE);
                    closeDial.setVisibility(View.GONE);
                    break;

                // Every state other than ordinal 1 is treated as outgoing, and callDirection is
                // fixed to OUTGOING for the later log entry.
                default:
                    talkTimeView.setText(getString(R.string.string_call_outgoing));
                    callConfig.setVisibility(View.VISIBLE);
                    answer.setVisibility(View.GONE);
                    controls.setVisibility(View.GONE);
                    endCall.setVisibility(View.VISIBLE);
                    callDirection = CallDirection.OUTGOING;

                    break;
            }

            speakerButton = tryingView.findViewById(R.id.call_lauspeaker);
            // The audio mode is set to MODE_IN_CALL here. audioManager is kept so that a
            // terminated event can switch the speakerphone off.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);

            speakerButton.setOnClickListener(new SpeakerToggleClick(this));

            dialPadButton = tryingView.findViewById(R.id.dial_pad_btn);
            dialPadLayout = tryingView.findViewById(R.id.layout_dial_pad);

            // Answering needs RECORD_AUDIO. Without it, the answer button ends the call instead of
            // accepting it.
            answer.setOnClickListener(v -> {
                if (Connectivity.hasPermission(ActivityVoiceCall.this, Manifest.permission.RECORD_AUDIO)) {
                    answerIncoming();
                } else {
                    endCurrentCall();
                }
            });

            endCall.setOnClickListener(EndCallClick.INSTANCE);

            // Avatar errors are printed and ignored, so the view is still attached and viewState
            // still updated.
            try {
                CircularContactView photo = (CircularContactView) tryingView.findViewById(R.id.profile_photo_vc);
                ContactAvatarLoader loader = new ContactAvatarLoader(ActivityVoiceCall.this, this.remotePhoto, this.remoteDisplayName, photo);
                loader.bindFallbackBitmap();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            this.contentContainer.removeAllViews();
            this.contentContainer.addView(tryingView);
            this.viewState = ViewState.ViewTrying;
        }
    }

    /**
     * Wires the audio in-call view each time it is shown, reusing the layout inflated on the first
     * call. The answer controls are hidden and the hang-up button uses DisconnectClick. The
     * speaker, hold, mute and dial pad buttons act on currentSession directly.
     */
    private void showActiveCallView() {
        if (this.inCallView == null) {
            this.inCallView = this.inflater.inflate(R.layout.android_voice_calls, null);
            bindDialerButtons(this.inCallView);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        ivrNumberView = inCallView.findViewById(R.id.textView_ivr_number);


        FloatingActionButton endCall = this.inCallView.findViewById(R.id.voice_call_cut);
        LinearLayout controls = this.inCallView.findViewById(R.id.layout_voice_call);
        this.talkTimeView = this.inCallView.findViewById(R.id.voice_call_talk_time);

        FloatingActionButton answer = this.inCallView.findViewById(R.id.voice_call_answer);
        LinearLayout callConfig = this.inCallView.findViewById(R.id.layout_call_configue);
        this.talkTimeView = this.inCallView.findViewById(R.id.voice_call_talk_time);

        ImageButton closeDial = this.inCallView.findViewById(R.id.imageButton_dial_pad);
        this.dialPadLayout = this.inCallView.findViewById(R.id.layout_dial_pad);

        TextView callerName = this.inCallView.findViewById(R.id.voice_call_user_name);
        callerName.setText(remoteDisplayName);
        this.transferStatusView = this.inCallView.findViewById(R.id.voice_call_transfer_status);

        endCall.setVisibility(View.VISIBLE);
        answer.setVisibility(View.GONE);
        controls.setVisibility(View.GONE);

        // The call settings row stays hidden while the dial pad is open, so rebuilding the view
        // keeps the keypad state the user left it in.
        if (this.dialPadLayout.getVisibility() == View.VISIBLE) {
            callConfig.setVisibility(View.GONE);
        } else {
            callConfig.setVisibility(View.VISIBLE);
        }

        this.speakerButton = this.inCallView.findViewById(R.id.call_lauspeaker);
        // The saved speakerOn flag is applied to both the session and the button tint each time,
        // for example when the view is rebuilt after a transfer.
        if (this.speakerOn) {

            currentSession.setSpeakerOn(true);
            updateButtonStyle(speakerButton, true);
        } else {

            currentSession.setSpeakerOn(false);
            updateButtonStyle(speakerButton, false);
        }
        // The click reads the session's own speaker state rather than speakerOn, then updates both
        // of them and the tint.
        this.speakerButton.setOnClickListener(v -> {
            if (currentSession.isSpeakerOn()) {

                currentSession.setSpeakerOn(false);
                speakerOn = false;
                updateButtonStyle(speakerButton, false);

            } else {

                currentSession.setSpeakerOn(true);
                speakerOn = true;
                updateButtonStyle(speakerButton, true);

            }
        });


        this.holdButton = inCallView.findViewById(R.id.call_hold_btn);
        holdButton.setOnClickListener(v -> {
            // Hold is ignored while SessionPrefs.getIsInAGsmCall is true. Otherwise onHold flips
            // first, and its new value picks between hold and resume.
            if (!SessionPrefs.getIsInAGsmCall(currentSession.getContext())) {
                onHold = !onHold;
                if (onHold) {

                    // updateButtonStyle is a plain active/inactive tint, also used for the hold
                    // and mute buttons.
                    updateButtonStyle(holdButton, true);
                    currentSession.hold();
                } else {

                    updateButtonStyle(holdButton, false);
                    currentSession.resume();
                }
            }
        });

        this.muteButton = inCallView.findViewById(R.id.call_mute);
        muteButton.setOnClickListener(v -> {

            // Mute reads the microphone state from the session, so no mute flag is kept on the
            // screen.
            if (currentSession.isMicMuted()) {
                currentSession.setMicMuted(false);
                updateButtonStyle(muteButton, false);
            } else {
                currentSession.setMicMuted(true);
                updateButtonStyle(muteButton, true);
            }
        });


        dialPadButton = this.inCallView.findViewById(R.id.dial_pad_btn);
        dialPadButton.setOnClickListener(new ShowKeypadClick(this, callConfig, closeDial));

        closeDial.setOnClickListener(new HideKeypadClick(this, callConfig, closeDial));


        endCall.setOnClickListener(DisconnectClick.INSTANCE);

        try {
            CircularContactView photo = (CircularContactView) this.inCallView.findViewById(R.id.profile_photo_vc);
            ContactAvatarLoader loader1 = new ContactAvatarLoader(this, this.remotePhoto, this.remoteDisplayName, photo);

            loader1.bindFallbackBitmap();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The audio layout has no QoS text, so qosView is cleared; getQosView returns null until
        // the video view sets it again.
        if (this.qosView != null) {
            synchronized (this.qosView) {
                this.qosView = null;
            }
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.inCallView);
        this.viewState = ViewState.ViewInCall;
    }

    private void showProximityView() {
        // An ended call keeps its terminated view, so a later far reading does not log it again.
        if ((this.viewState != ViewState.ViewProxSensor) && (this.viewState != ViewState.ViewTermwait)) {
            if (this.proximityView == null) {
                this.proximityView = this.inflater.inflate(R.layout.view_call_proxsensor, null);
            }
            this.contentContainer.removeAllViews();
            this.contentContainer.addView(this.proximityView);
            this.viewState = ViewState.ViewProxSensor;
            acquireProximityLock();
        }
    }

    /**
     * Shows the video layout, which is inflated and has its frames looked up only once.
     * talkTimeView and transferStatusView are cleared because this layout uses neither, so the
     * null checks in handleCallIntent skip transfer status updates. The secure icon follows
     * isSecure. The remote view is reattached, and the local preview is shown or hidden according
     * to isSendingVideo.
     */
    private void showVideoCallView() {
        if (this.videoView == null) {

            this.videoView = inflater.inflate(R.layout.view_call_incall_video, null);
            localVideoFrame = videoView.findViewById(R.id.view_call_incall_video_FrameLayout_local_video);
            remoteVideoFrame = videoView.findViewById(R.id.view_call_incall_video_FrameLayout_remote_video);
        }


        if (talkTimeView != null) {
            synchronized (talkTimeView) {
                talkTimeView = null;
            }
        }
        transferStatusView = null;
        contentContainer.removeAllViews();
        contentContainer.addView(videoView);


        View secureView = this.videoView.findViewById(R.id.view_call_incall_video_imageView_secure);
        if (secureView != null) {
            secureView.setVisibility(currentSession.isSecure() ? View.VISIBLE : View.INVISIBLE);
        }


        qosView = this.videoView.findViewById(R.id.view_call_incall_video_textView_QoS);


        updateVideoView();


        setVideoVisible(currentSession.isSendingVideo());

        this.viewState = ViewState.ViewInCall;
    }

    private void restoreView() {
        showCurrentView(false);
    }

    private void showEndedView() {
        showCallTerminated(null);
    }

    /**
     * Releases both wake locks, then builds the terminated view and writes one call log entry. The
     * locks are released and the layout inflated even when ViewTermwait already shows. That state
     * returns before anything else, so a second terminated event writes no second entry.
     */
    private void showCallTerminated(String reason) {
        if ((this.wakeLock != null) && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        if ((this.proximityWakeLock != null) && this.proximityWakeLock.isHeld()) {
            this.proximityWakeLock.release();
        }
        Uri uri = null;
        if (this.terminatedView == null) {
            this.terminatedView = inflater.inflate(R.layout.android_voice_calls, null);
        }
        if (this.viewState == ViewState.ViewTermwait) {
            return;
        }
        FloatingActionButton endCall = this.terminatedView.findViewById(R.id.voice_call_cut);
        LinearLayout controls = this.terminatedView.findViewById(R.id.layout_voice_call);
        talkTimeView = this.terminatedView.findViewById(R.id.voice_call_talk_time);
        FloatingActionButton answer = this.terminatedView.findViewById(R.id.voice_call_answer);
        LinearLayout callConfig = this.terminatedView.findViewById(R.id.layout_call_configue);
        RelativeLayout background = this.terminatedView.findViewById(R.id.layout_android_voice_calls);
        ImageButton closeDial = this.terminatedView.findViewById(R.id.imageButton_dial_pad);
        dialPadLayout = this.terminatedView.findViewById(R.id.layout_dial_pad);
        // A black background at 0.4 alpha dims the whole layout.
        background.setBackgroundColor(Color.BLACK);
        background.setAlpha(0.4F);
        answer.setVisibility(View.GONE);
        controls.setVisibility(View.GONE);
        dialPadLayout.setVisibility(View.GONE);
        endCall.setVisibility(View.VISIBLE);
        callConfig.setVisibility(View.VISIBLE);
        TextView callerName = this.terminatedView.findViewById(R.id.voice_call_user_name);
        talkTimeView = this.terminatedView.findViewById(R.id.voice_call_talk_time);
        talkTimeView.setText("Call Terminated...");
        transferStatusView = this.terminatedView.findViewById(R.id.voice_call_transfer_status);
        // The only visible button uses HangUpClick. The dial keys of this layout are never bound,
        // since bindDialerButtons is not called for it.
        endCall.setOnClickListener(HangUpClick.INSTANCE);
        CircularContactView photo = (CircularContactView) this.terminatedView.findViewById(R.id.profile_photo_vc);
        new ContactAvatarLoader(this, this.remotePhoto, this.remoteDisplayName, photo).bindFallbackBitmap();
        // The catch keeps a failing text update from stopping the contact lookup and call logging
        // below.
        try {
            callerName.setText(remoteDisplayName);
            transferStatusView.setText(DtmfMapper.isNullOrEmpty(reason) ? getString(R.string.string_call_terminated) : reason);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // the contacts query needs both contact permissions
        int granted = 0;
        for (String permission : CONTACT_PERMISSIONS) {
            if (Connectivity.hasPermission(AppContext.getInstance().getContext(), permission)) {
                granted++;
            }
        }
        Cursor managedCursor;
        if (granted == 2) {
            managedCursor = this.managedQuery(ContactsQuery.CONTACTS_URI, ContactsQuery.PROJECTION, ContactsQuery.SELECTION, (String[]) null, ContactsQuery.SORT_KEY);
        } else {
            managedCursor = null;
        }
        if (managedCursor != null) {
            // Every row is scanned. A row whose column 0 equals the contact id gives the lookup
            // URI from columns 0 and 1, and a later match would overwrite an earlier one. Without
            // remoteContact nothing matches and uri stays null.
            while (managedCursor.moveToNext()) {
                if (remoteContact != null) {
                    if (Long.valueOf(currentSession.getId()) == null) {
                        String details = "DetailsQQQQQQ -:- \n" + remoteDisplayName + "\n" + remoteContact.getPhoneNumber() + "\n";
                    } else {
                        if (managedCursor.getLong(0) == remoteContact.getId()) {
                            uri = ContactsContract.Contacts.getLookupUri(managedCursor.getLong(0), managedCursor.getString(1));
                        }
                    }
                }
            }
        }

        if (remoteContact == null) {
            // Unknown callers are logged with digits from the user part for both name and phone.
            // For example, sip:0123456789@host splits to sip:0123456789, and removing everything
            // but digits and dots gives 0123456789.
            String phnumber = currentSession.getRemotePartyUri().split("@")[0].replaceAll("[^\\d.]", "");
            currentContact.setName(phnumber);
            currentContact.setPhone(phnumber);
            currentContact.setContactUri(uri);
            currentContact.setDate(System.currentTimeMillis());
            currentContact.setMedia(CallMedia.VOICE);
        } else {
            String details = "Details -:- \n" + remoteDisplayName + "\n" + CallMedia.VOICE + "\n"
                    + remoteContact.getPhoneNumber() + "\n\n" + System.currentTimeMillis();
            currentContact.setName(remoteDisplayName);
            currentContact.setPhone(remoteContact.getPhoneNumber());
            currentContact.setContactUri(uri);
            currentContact.setDate(System.currentTimeMillis());
            currentContact.setMedia(CallMedia.VOICE);
            String duration = "TIME" + "Duration=" + talkDuration;
        }

        // The direction comes from callDirection. It stays MISSED unless answerIncoming set INCOMING
        // or the trying view set OUTGOING.
        callLogger = new MithraDao(this);
        callLogger.insertCall(currentContact, callDirection, talkDuration);
        AppContext.getInstance().getCallLogService().refresh(getApplicationContext());
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.terminatedView);
        this.viewState = ViewState.ViewTermwait;
    }

    /**
     * Stops the ring tone through the sound service before terminating, and passes force through
     * to terminate. Returns false when there is no session.
     */
    public boolean terminateCall(boolean force) {
        if (currentSession != null) {
            AppContext engine = AppContext.getInstance();
            engine.getSoundService().stopRingTone();
            return currentSession.terminate(force);
        }

        return false;
    }

    @SuppressLint({"ResourceAsColor", "RestrictedApi"})
    @TargetApi(21)
    private void updateButtonStyle(FloatingActionButton button, boolean active) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && (button instanceof FloatingActionButton)) {
            if (active) {
                String str = TAG;

            } else {
                String str = TAG;

            }
        } else if (active) {
            button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dialogPrimary)));
            button.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            button.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.dialogDarkGrey)));
        }
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        if (currentSession == null) {
            return true;
        }
        MenuItem menuAnswer = menu.add(0, MENU_ANSWER, 0, getString(R.string.string_answer)).setIcon(R.drawable.phone_pick_up_48);
        MenuItem menuEndcall = menu.add(0, MENU_ENDCALL, 0, getString(R.string.string_endcall)).setIcon(R.drawable.phone_hang_up_48);

        MenuItem menuHold = menu.add(0, MENU_HOLD, 0, getString(currentSession.isOnHold() ?
                R.string.string_resume :
                R.string.string_hold)).setIcon(currentSession.isOnHold() ? R.drawable.phone_resume_48 : R.drawable.phone_hold_48);

        MenuItem menuVideo = this.videoCall ? menu.add(1, MENU_VIDEO, 0, getString(R.string.string_send_video)) : null;

        MenuItem menuShareContent = menu.add(1, MENU_SHARE, 0, "Share Content").setIcon(R.drawable.image_gallery_48);
        MenuItem menuSpeaker = menu.add(1, MENU_SPEAKER, 0, getString(currentSession.isSpeakerOn() ?
                R.string.string_speaker_off :
                R.string.string_speaker_on)).setIcon(R.drawable.phone_speaker_48);

        // grouped by the ordinal of the session state
        switch (currentSession.getState().ordinal()) {
            case 6:
            case 7:

                menuAnswer.setEnabled(false);
                menuEndcall.setEnabled(false);
                menuHold.setEnabled(false);
                menuSpeaker.setEnabled(false);
                if (menuVideo != null) {
                    menuVideo.setEnabled(false);
                }
                menuShareContent.setEnabled(false);
                break;

            case 1:

                menuAnswer.setEnabled(true);
                menuEndcall.setEnabled(true);
                menuHold.setEnabled(false);
                menuSpeaker.setEnabled(false);
                if (menuVideo != null) {
                    menuVideo.setEnabled(false);
                }
                menuShareContent.setEnabled(false);
                break;


            case 2:
                menuAnswer.setEnabled(false);
                menuEndcall.setEnabled(true);
                menuHold.setEnabled(false);
                menuSpeaker.setEnabled(false);
                if (menuVideo != null) {
                    menuVideo.setEnabled(false);
                }
                menuShareContent.setEnabled(false);
                break;

            case 5:
                menuEndcall.setEnabled(true);
                menuHold.setEnabled(true);
                menuSpeaker.setEnabled(true);
                if (menuVideo != null) {
                    menuVideo.setTitle(currentSession.isSendingVideo()
                            ? "Stop Video"
                            : getString(R.string.string_send_video)).setIcon(currentSession.isSendingVideo()
                            ? R.drawable.video_stop_48
                            : R.drawable.video_start_48);
                    menuVideo.setEnabled(true);
                    // In a video call the answer item becomes the switch-camera item. This matches
                    // onOptionsItemSelected, which toggles the camera whenever the state is
                    // INCALL.
                    menuAnswer.setEnabled(true);
                    menuAnswer.setTitle(getString(R.string.string_switch_camera)).setIcon(R.drawable.refresh_48);
                } else {
                    menuAnswer.setEnabled(false);
                }
                menuShareContent.setEnabled(true);
                break;

            default:
                break;
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (currentSession == null) {
            return true;
        }
        int id = item.getItemId();

        switch (id) {
            case MENU_ANSWER:
                if (currentSession.getState() == InviteSession.InviteState.INCALL) {
                    currentSession.toggleCamera();
                } else {
                    this.answerIncoming();
                }
                break;

            case MENU_ENDCALL:
                if (this.transferStatusView != null) {
                    this.transferStatusView.setText("Ending the call...");
                }
                endCurrentCall();
                break;

            case MENU_HOLD:
                if (currentSession.isOnHold()) {
                    currentSession.resume();
                } else {
                    currentSession.hold();
                }
                break;

            case MENU_VIDEO:
                setVideoVisible(!currentSession.isSendingVideo());
                break;

            case MENU_SHARE:
                // Opens a chooser for any openable content. The result comes back to
                // onActivityResult under FILE_PICK_REQUEST.
                Intent it = new Intent();
                it.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(it, "Select content"), FILE_PICK_REQUEST);
                break;

            case MENU_SPEAKER:
                currentSession.toggleSpeakerphone();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) &&
                (requestCode == FILE_PICK_REQUEST) &&
                (currentSession != null)) {
            final String path = super.getFilePath(data.getData());

            ScreenFileTransferView.sendFile(currentSession.getRemotePartyUri(), path);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.screen_av);
        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        analytics = FirebaseAnalytics.getInstance(this);
        this.moveTaskToBack(true);
        BaseScreen.screenId = this.getIntent().getStringExtra("id");
        if (DtmfMapper.isNullOrEmpty(BaseScreen.screenId)) {
            this.finish();
            screenService.show(ActivityHome.class);
            return;
        }

        // A non-numeric id parses to -1 before the lookup.
        long id = DtmfMapper.parseLong(BaseScreen.screenId, -1L);
        currentSession = CallEngine.getSession(id);
        if (currentSession == null) {
            String.format("Cannot find audio/video session with id=%s", BaseScreen.screenId);
            this.finish();
            screenService.show(ActivityHome.class);
            return;

        }

        // acquireRef is balanced by releaseRef in onDestroy, and setContext(this) is undone there
        // with a null context.
        currentSession.acquireRef();

        currentSession.setContext(this);

        currentSession.getRemotePartyUri();

        currentSession.toString();

        this.remoteContact = getEngine().getContactService().findContact(currentSession.getRemotePartyUri());

        if (remoteContact != null) {
            String message = "remote party is not null " + remoteContact.getDisplayName();
            this.remoteDisplayName = remoteContact.getDisplayName();
            this.remotePhoto = remoteContact.getPhoto();
            if (this.remotePhoto != null) {
                // Contact photos are scaled to a 128 dp square, with dpToPx giving the pixel size.
                this.remotePhoto = BitmapUtils.resize(this.remotePhoto, BitmapUtils.dpToPx(128), BitmapUtils.dpToPx(128));
            }

        } else {
            this.remoteDisplayName = UriUtils.getDisplayName(currentSession.getRemotePartyUri());
            String message = "remote party null " + this.remoteDisplayName;
        }

        // An empty or null name from either source falls back to Unknown.
        if (DtmfMapper.isNullOrEmpty(this.remoteDisplayName)) {
            this.remoteDisplayName = "Unknown";
        }

        this.videoCall = currentSession.getMediaType() == CallType.AudioVideo || currentSession
                .getMediaType() == CallType.Video;
        this.useSpeakerDefault = getEngine().getConfigurationService().getBoolean(ConfigKeys.SPEAKER_DEFAULT, false);
        // The static counters are reset for every new call screen, and lastRotation and
        // lastOrientation start at -1.
        blankPacketCount = 0;

        lastRotation = -1;

        lastOrientation = -1;

        this.inflater = LayoutInflater.from(this);

        this.callReceiver = new CallStateReceiver(this);

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(NgnInviteEventArgs.g);
        intentFilter.addAction(NgnMediaPluginEventArgs.d);
        intentFilter.addAction("lk.dialog.CALL_STATE_CHANGED");

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. onDestroy
        // unregisters it.
        registerReceiver(this.callReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        if (this.videoCall) {
            // Orientation tracking is created only for video calls. onResume and onPause enable
            // and disable it, and only when the device can detect orientation.
            this.orientationListener = new CallOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);

            if (!this.orientationListener.canDetectOrientation()) {
                Log.w(TAG, "canDetectOrientation() is equal to false");
            }
        }


        this.contentContainer = this.findViewById(R.id.screen_av_relativeLayout);


        this.refreshCallState();


        // The volume keys control the voice call stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }


    @Override
    public void onDestroy() {
        if (callReceiver != null) {
            unregisterReceiver(this.callReceiver);
            this.callReceiver = null;
        }
        this.audioTimer.cancel();
        this.endCallTimer.cancel();
        this.videoTimer.cancel();
        cancelPoll();
        if ((this.wakeLock != null) && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        this.wakeLock = null;

        if (currentSession != null) {
            // The context is cleared before releaseRef. Speaker and mute are reset so that the
            // session does not keep them on after the screen is gone.
            currentSession.setContext((Context) null);


            currentSession.releaseRef();
            if (currentSession.isSpeakerOn()) {
                currentSession.setSpeakerOn(false);
            }
            if (currentSession.isMicMuted()) {
                currentSession.setMicMuted(false);
            }
        }


        if ((this.wakeLock != null) && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        if ((this.proximityWakeLock != null) && this.proximityWakeLock.isHeld()) {
            this.proximityWakeLock.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.sensorListener != null) {
            this.sensorListener.disableProximity();
        }


        if ((this.wakeLock != null) && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }


        if ((this.orientationListener != null) && this.orientationListener.canDetectOrientation()) {
            this.orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.sensorListener != null) {
            this.sensorListener.enableProximity();
        }
        if ((currentSession != null) && (currentSession.getState() == InviteSession.InviteState.INCALL)) {
            if (this.videoCall) {
                this.videoTimer.schedule(this.videoPollTask, 0L, 3000L);
            } else {
                this.audioTimer.schedule(this.audioPollTask, 0L, 1000L);
            }
        }
        if ((this.orientationListener != null) && this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyguardManager kmService = NgnApplication.k();
        if (kmService != null) {
            if (this.keyguardLock == null) {
                this.keyguardLock = kmService.newKeyguardLock(ActivityVoiceCall.TAG);
            }

            if (kmService.inKeyguardRestrictedInputMode()) {
                this.keyguardLock.disableKeyguard();
            }
        }


        PowerManager pmService = NgnApplication.l();
        if ((pmService != null) && (this.wakeLock == null)) {
            this.wakeLock = pmService
                    .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            if (this.wakeLock != null) {

                this.wakeLock.acquire();
            }
        }
        // The proximity listener is created once, only when NgnApplication.I() returns false.
        // onResume, which follows onStart, registers it.
        if ((this.sensorListener == null) && (!NgnApplication.I())) {

            this.sensorListener = new ProximitySensorListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }

    /**
     * Binds twelve keys to dialerClickListener, each tagged with a code: digits 0 to 9 use their
     * own value, * uses 10 and # uses 11.
     */
    private void bindDialerButtons(View root) {
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_0, "0", "", 0, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_1, "1", "", 1, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_2, "2", "", 2, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_3, "3", "", 3, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_4, "4", "", 4, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_5, "5", "", 5, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_6, "6", "", 6, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_7, "7", "", 7, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_8, "8", "", 8, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_9, "9", "", 9, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_star, "*", "", 10, dialerClickListener);
        DialerButtons.setupTextButton(root, R.id.screen_number_dialer_button_hash, "#", "", 11, dialerClickListener);
    }


    // Accessors used by the helper classes in app.call.ui.
    public static void setTransferDialog(ActivityVoiceCall call, AlertDialog dialog) {
        call.transferDialog = dialog;
    }

    public static boolean isSpeakerOn(ActivityVoiceCall call) {
        return call.speakerOn;
    }

    public static void setSpeakerOn(ActivityVoiceCall call, boolean on) {
        call.speakerOn = on;
    }

    public static FloatingActionButton getSpeakerButton(ActivityVoiceCall call) {
        return call.speakerButton;
    }

    public static void styleButton(ActivityVoiceCall call, FloatingActionButton button, boolean active) {
        call.updateButtonStyle(button, active);
    }

    public static LinearLayout getDialPadLayout(ActivityVoiceCall call) {
        return call.dialPadLayout;
    }

    public static TextView getQosView(ActivityVoiceCall call) {
        return call.qosView;
    }

    public static TextView getTalkTimeView(ActivityVoiceCall call) {
        return call.talkTimeView;
    }

    public static long getTalkDuration(ActivityVoiceCall call) {
        return call.talkDuration;
    }

    public static void setTalkDuration(ActivityVoiceCall call, long duration) {
        call.talkDuration = duration;
    }

    public static String getTalkTimeText(ActivityVoiceCall call) {
        return call.talkTimeText;
    }

    public static void setTalkTimeText(ActivityVoiceCall call, String text) {
        call.talkTimeText = text;
    }

    public static boolean isOnHold(ActivityVoiceCall call) {
        return call.onHold;
    }

    public static void setOnHold(ActivityVoiceCall call, boolean hold) {
        call.onHold = hold;
    }

    public static FloatingActionButton getHoldButton(ActivityVoiceCall call) {
        return call.holdButton;
    }

    public static void dispatchCallIntent(ActivityVoiceCall call, Intent intent) {
        call.handleCallIntent(intent);
    }

    public static void dispatchMediaIntent(ActivityVoiceCall call, Intent intent) {
        call.handleMediaIntent(intent);
    }

    public static void applyRotation(ActivityVoiceCall call, int rotation) {
        call.applyRotation(rotation);
    }

    public static boolean isUseSpeakerDefault(ActivityVoiceCall call) {
        return call.useSpeakerDefault;
    }

    public static int getLastOrientation(ActivityVoiceCall call) {
        return call.lastOrientation;
    }

    public static void setLastOrientation(ActivityVoiceCall call, int orientation) {
        call.lastOrientation = orientation;
    }

    public static ScreenService getScreenService(ActivityVoiceCall call) {
        return call.screenService;
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static int setBlankPacketCount(int counter) {
        blankPacketCount = counter;
        return counter;
    }

    public static CallEngine getCurrentSession() {
        return currentSession;
    }

    /**
     * Cancelling polling also resets blankPacketCount to 0.
     */
    private void cancelPoll() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            blankPacketCount = 0;
        }
    }

    /**
     * Does nothing for audio calls. Otherwise it tells the session whether to send video. Once the
     * video view has set localVideoFrame, it also shows or hides the local preview.
     */
    private void setVideoVisible(boolean visible) {
        String.format("startStopVideo(%s)", visible);
        if (!this.videoCall) {
            return;
        }
        CallEngine session = currentSession;
        session.setSendingVideo(visible);
        if (this.localVideoFrame != null) {
            this.localVideoFrame.removeAllViews();
            if (visible) {
                // Showing the preview also stops the 250 ms session poll and zeroes
                // blankPacketCount.
                cancelPoll();
                View view = currentSession.getLocalVideoView();
                if (view != null) {
                    // A View can only have one parent, so the preview is detached from any old
                    // container before addView, which would otherwise throw.
                    ViewParent parent = view.getParent();
                    if ((parent != null) && ((parent instanceof ViewGroup))) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    // Z-order on top lets the local SurfaceView draw above the remote video
                    // surface.
                    if ((view instanceof SurfaceView)) {
                        ((SurfaceView) view).setZOrderOnTop(true);
                    }
                    this.localVideoFrame.addView(view);
                    this.localVideoFrame.bringChildToFront(view);
                }
            }
            this.localVideoFrame.setVisibility(visible ?
                    View.VISIBLE :
                    View.GONE);
            this.localVideoFrame.bringToFront();
        }
    }

    private void updateVideoView() {
        // Replaces the remote frame's content with the session's remote view, detaching it from
        // its old parent first. A null view leaves the frame empty.
        this.remoteVideoFrame.removeAllViews();

        View view = currentSession.getRemoteVideoView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if ((parent != null) && ((parent instanceof ViewGroup))) {
                ((ViewGroup) parent).removeView(view);
            }
            this.remoteVideoFrame.addView(view);
        }
    }

    /**
     * Dials a contact's number as a tel: URI. The number is reduced to digits and dots, and a
     * leading 94 becomes 0: "+94 (12) 345-6789" gives 94123456789, then 0123456789. A 9-digit
     * number gets a leading 0. 123 and 456 return false without calling. Unlike dialNumber and
     * callNumber there is no permission check, and the contact becomes currentContact.
     */
    public static boolean callContact(Contact contact, CallType mediaType) {
        currentContact = contact;
        String number = contact.getPhone().replaceAll("[^\\d.]", "");
        if (number.startsWith("94")) {
            number = "0" + number.substring(2);
        } else if (number.startsWith("+94")) {
            number = "0" + number.substring(3);
        } else if (number.length() == 9) {
            number = "0" + number;
        }

        if (!number.equalsIgnoreCase("123") && !number.equalsIgnoreCase("456")) {
            String uri = "tel:" + number;
            String message = "TEL URI::" + uri;
            ActivityVoiceCall.class.getCanonicalName();
            AppContext app = (AppContext) AppContext.getInstance();

            CallController callController = app.getCallController();

            ConfigurationService configService = app.getConfigurationService();

            ScreenService screens = app.getScreenService();

            String sipUri = UriUtils.makeValidSipUri(uri);
            if (sipUri == null) {
                String error = "failed to normalize sip uri '" + uri + "'";
                return false;
            }
            // A tel: result is looked up through dnsENUM with service E2U+SIP in the configured
            // ENUM domain. A found SIP URI replaces it; otherwise the tel: URI itself is dialed.
            if (sipUri.startsWith("tel:")) {
                SipStack stack = callController.getSipStack();
                if (stack != null) {
                    String phoneNumber = UriUtils.getValidPhoneNumber(sipUri);
                    if (phoneNumber != null) {
                        String e164Num = stack.dnsENUM("E2U+SIP", phoneNumber,
                                configService
                                        .getString(ConfigKeys.ENUM_DOMAIN, "e164.org"));
                        if (e164Num != null) {
                            sipUri = e164Num;
                        }
                    }
                }
            }

            // The session is created and the call screen opened for its id. Any audio session
            // returned by getAudioSession for that id is put on hold, and only then does makeCall
            // give the result.
            final CallEngine session = CallEngine.createSession(callController.getSipStack(), mediaType);

            session.setRemotePartyUri(sipUri);

            screens.showWithId(ActivityVoiceCall.class, Long.toString(session.getId()));

            CallEngine audioSession = CallEngine.getAudioSession(session.getId());

            if (audioSession != null) {
                audioSession.hold();
            }

            return session.makeCall(sipUri);
        }
        return false;
    }


    /**
     * Same steps as callContact, but with a sip: prefix and a permission check first. When call
     * permissions are missing, the raw number and media type go into the pending fields and false
     * is returned. Example: 123456789 has 9 digits and becomes sip:0123456789 before
     * makeValidSipUri normalizes it.
     */
    public static boolean dialNumber(String number, CallType mediaType) {
        boolean granted = Connectivity.checkPermissions(AppContext.getInstance().getContext(), 783, CALL_PERMISSIONS);
        if (!granted) {
            ActivityVoiceCall.pendingMediaType = mediaType;
            ActivityVoiceCall.pendingNumber = number;
            return false;
        }

        number = number.replaceAll("[^\\d.]", "");
        if (number.startsWith("94")) {
            number = "0" + number.substring(2);
        } else if (number.startsWith("+94")) {
            number = "0" + number.substring(3);
        } else if (number.length() == 9) {
            number = "0" + number;
        }

        if (number.equalsIgnoreCase("123") || number.equalsIgnoreCase("456")) {
            return false;
        }

        String uri = "sip:" + number;
        String message = "TEL URI::" + uri;
        ActivityVoiceCall.class.getCanonicalName();

        AppContext app = (AppContext) AppContext.getInstance();

        CallController callController = app.getCallController();

        ConfigurationService configService = app.getConfigurationService();

        ScreenService screens = app.getScreenService();

        String sipUri = UriUtils.makeValidSipUri(uri);
        if (sipUri == null) {
            String error = "failed to normalize sip uri '" + uri + "'";

            return false;
        } else {
            if (sipUri.startsWith("tel:")) {
                SipStack stack = callController.getSipStack();
                if (stack != null) {
                    String phoneNumber = UriUtils.getValidPhoneNumber(sipUri);
                    if (phoneNumber != null) {
                        String e164Num = stack.dnsENUM("E2U+SIP", phoneNumber,
                                configService.getString(ConfigKeys.ENUM_DOMAIN, "e164.org"));
                        if (e164Num != null) {
                            sipUri = e164Num;
                        }
                    }
                }
            }

            final CallEngine session = CallEngine.createSession(callController.getSipStack(), mediaType);

            session.setRemotePartyUri(sipUri);

            screens.showWithId(ActivityVoiceCall.class, Long.toString(session.getId()));

            CallEngine audioSession = CallEngine.getAudioSession(session.getId());

            if (audioSession != null) {
                audioSession.hold();
            }

            return session.makeCall(sipUri);

        }
    }

    /**
     * Like dialNumber, but the number is not stripped of other characters, so a leading + stays
     * and the +94 branch applies: +94123456789 becomes 0123456789. It also logs an OUTGOING
     * analytics event with the normalized number just before makeCall.
     */
    public static boolean callNumber(String number, CallType mediaType) {
        boolean granted = Connectivity.checkPermissions(AppContext.getInstance().getContext(), 783, CALL_PERMISSIONS);
        if (!granted) {
            ActivityVoiceCall.pendingMediaType = mediaType;
            ActivityVoiceCall.pendingNumber = number;
            return false;
        }

        if (number.startsWith("94")) {
            number = "0" + number.substring(2);
        } else if (number.startsWith("+94")) {
            number = "0" + number.substring(3);
        } else if (number.length() == 9) {
            number = "0" + number;
        }

        if (number.equalsIgnoreCase("123") || number.equalsIgnoreCase("456")) {
            return false;
        }

        String uri = "sip:" + number;
        String message = "SIP URI:: @@" + uri;
        ActivityVoiceCall.class.getCanonicalName();

        AppContext app = (AppContext) AppContext.getInstance();

        CallController callController = app.getCallController();

        ConfigurationService configService = app.getConfigurationService();

        ScreenService screens = app.getScreenService();

        String sipUri = UriUtils.makeValidSipUri(uri);
        if (sipUri == null) {
            String error = "failed to normalize sip uri '" + uri + "'";

            return false;
        }
        if (sipUri.startsWith("tel:")) {
            SipStack stack = callController.getSipStack();
            if (stack != null) {
                String phoneNumber = UriUtils.getValidPhoneNumber(sipUri);
                if (phoneNumber != null) {
                    String e164Num = stack.dnsENUM("E2U+SIP", phoneNumber,
                            configService.getString(ConfigKeys.ENUM_DOMAIN, "e164.org"));
                    if (e164Num != null) {
                        sipUri = e164Num;
                    }
                }
            }
        }

        final CallEngine session = CallEngine.createSession(callController.getSipStack(), mediaType);

        session.setRemotePartyUri(sipUri);

        screens.showWithId(ActivityVoiceCall.class, Long.toString(session.getId()));

        CallEngine audioSession = CallEngine.getAudioSession(session.getId());

        if (audioSession != null) {
            audioSession.hold();
        }

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(AppContext.getInstance().getContext());
        new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("method", "OUTGOING CALL");
        bundle.putString("CALLEDPARTY", number);
        bundle.putString("method", "OUTGOING CALL");
        instance.logEvent("OUTGOING", bundle);
        return session.makeCall(sipUri);
    }

    /**
     * Posts ACTION_SHOW_AV with the session id so that the screen service opens this screen, once
     * per session; a repeated id returns false. It then checks the call permissions and logs an
     * INCOMING analytics event with the remote user name and the time. The time is formatted as
     * dd-MM-yyyy-hh-mm-ss, where hh is the 12-hour clock.
     */
    public static boolean onIncomingCall(CallEngine session) {
        String message = "Incoming call again :: " + session.getId();
        if (lastSessionId == session.getId()) {
            return false;
        }
        AppContext.getInstance().getScreenService().postAction(ScreenService.ACTION_SHOW_AV, new String[][]{{"session-id", Long.toString(session.getId())}});
        lastSessionId = session.getId();
        Connectivity.checkPermissions(AppContext.getInstance().getContext(), 784, CALL_PERMISSIONS);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(AppContext.getInstance().getContext());
        String callTime = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("SipUserName", session.getRemoteUserName());
        bundle.putString("CallTime", callTime);
        bundle.putString("method", "INCOMING CALL");
        instance.logEvent("INCOMING", bundle);
        return true;
    }

    /**
     * Chooses the view from the session state: ordinals 1 to 3 show the trying view, 4 and 5 the
     * in-call view, and any other state the terminated view. It is called from onCreate, from
     * media events and on far proximity readings, so each target view has to cope with already
     * being shown.
     */
    private void refreshCallState() {
        Uri uri = null;
        // grouped by the ordinal of the session state
        switch (currentSession.getState().ordinal()) {
            case 1:
            case 2:
            case 3:
                String phnumber = extractNumber(currentSession.getRemotePartyUri());
                String message = "REMOTE_RINGING 2222: " + phnumber;

                // When SessionPrefs.getIsInAGsmCall is true, a session in states 1 to 3 is hung
                // up. A missed-call notification is then posted and a MISSED entry logged, without
                // showing the trying view.
                if (SessionPrefs.getIsInAGsmCall(currentSession.getContext())) {
                    currentSession.hangUpCall();
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ActivityVoiceCall.this);
                    // From API 26 a notification needs a channel, so the silent channel is created
                    // before each post, with no sound and no badge.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        String channelId = "VoBB Channel";
                        String channelName = "HomeTalk calls channel";
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                        notificationChannel.setShowBadge(false);
                        notificationChannel.setSound(null, null);

                        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        mgr.createNotificationChannel(notificationChannel);

                        Notification notification = new NotificationCompat.Builder(ActivityVoiceCall.this, "VoBB Channel")
                                .setSmallIcon(R.drawable.missed)
                                .setContentText((CharSequence) ("Missed call from " + phnumber)).build();
                        // Random ids between 0 and 999999 let several missed-call notifications
                        // show side by side instead of replacing one another.
                        SecureRandom random = new SecureRandom();
                        int notificationId = random.nextInt(NOTIF_ID);

                        notificationManager.notify(notificationId, notification);

                    } else {

                        Notification.Builder mBuilder = new Notification.Builder(NgnApplication.f)
                                .setContentText("Missed call from " + phnumber)
                                .setSmallIcon(R.drawable.missed);
                        Notification notification = mBuilder.build();
                        SecureRandom random = new SecureRandom();
                        int notificationId = random.nextInt(NOTIF_ID);

                        notificationManager.notify(notificationId, notification);
                    }


                    String selectExpression = ContactsQuery.SELECTION;


                    // Without the contacts permission no lookup URI is found, as in showCallTerminated.
                    Cursor managedCursor = Connectivity.hasPermission(this, Manifest.permission.READ_CONTACTS) ? this.managedQuery(ContactsQuery.CONTACTS_URI, ContactsQuery.PROJECTION, selectExpression, (String[]) null, ContactsQuery.SORT_KEY) : null;

                    while ((managedCursor != null) && managedCursor.moveToNext()) {
                        if (remoteContact != null) {
                            if (Long.valueOf(currentSession.getId()) == null) {
                                String details = "DetailsQQQQQQ -:- \n" + remoteDisplayName + "\n" + remoteContact.getPhoneNumber() + "\n";
                            } else {
                                if (managedCursor.getLong(0) == remoteContact.getId()) {
                                    uri = ContactsContract.Contacts.getLookupUri(managedCursor.getLong(0), managedCursor.getString(1));
                                }

                            }
                        }
                    }


                    // The display name is taken from the URI again, even for known contacts, so
                    // the log uses the URI's display name rather than the contact's name.
                    remoteDisplayName = UriUtils.getDisplayName(currentSession.getRemotePartyUri());

                    if (remoteContact == null) {
                        String[] parts = currentSession.getRemotePartyUri().split("@");
                        // Here the phone is the URI digits while the name stays the URI display
                        // name. showCallTerminated, by contrast, uses the digits for both.
                        phnumber = parts[0].replaceAll("[^\\d.]", "");
                        currentContact.setName(remoteDisplayName);
                        currentContact.setPhone(phnumber);
                        currentContact.setContactUri(uri);

                        currentContact.setDate(System.currentTimeMillis());
                        currentContact.setMedia(CallMedia.VOICE);

                    } else {

                        String details = "Details -:- \n" + remoteDisplayName + "\n" + CallMedia.VOICE + "\n"
                                + remoteContact.getPhoneNumber() + "\n\n" + System.currentTimeMillis();
                        currentContact.setName(remoteDisplayName);
                        currentContact.setPhone(remoteContact.getPhoneNumber());
                        currentContact.setContactUri(uri);
                        currentContact.setDate(System.currentTimeMillis());
                        currentContact.setMedia(CallMedia.VOICE);

                        String duration = "TIME" + "Duration=" + talkDuration;
                    }

                    callLogger = new MithraDao(this);
                    // Always logged as MISSED with zero duration, whatever callDirection holds.
                    callLogger.insertCall(currentContact, CallDirection.MISSED, 0L);
                    AppContext.getInstance().getCallLogService().refresh(getApplicationContext());
                    // logged once: the terminated event that follows must not log it again
                    this.viewState = ViewState.ViewTermwait;


                } else {
                    this.showTryingView();
                }
                break;

            case 4:
            case 5:
                showCurrentView(false);
                break;

            default:
                this.showCallTerminated((String) null);
                break;
        }
    }

    /**
     * Examples: tel:0123456789 gives 0123456789, and sip:0123456789@host gives 0123456789. A sip:
     * URI without @ gives everything after the prefix, and any other scheme is returned unchanged.
     */
    private String extractNumber(String sipUri) {
        if (sipUri.startsWith("tel:")) {
            return sipUri.substring(4);
        } else if (sipUri.startsWith("sip:")) {
            String[] segments = sipUri.split("@");
            int offset = "sip:".length();
            String raw = segments[0].substring(offset);
            return raw;
        }
        return sipUri;
    }

    /**
     * Picks the video or audio in-call view from videoCall. It skips the rebuild when ViewInCall
     * already shows, unless force is set, as after a transfer.
     */
    private void showCurrentView(boolean force) {
        if ((this.viewState != ViewState.ViewInCall) || (force)) {
            if (this.videoCall) {
                showVideoCallView();
            } else {
                showActiveCallView();
            }
        }
    }

    /**
     * Post-increment: with the count at 3 it returns 3 and leaves 4.
     */
    public static int nextBlankPacketCount() {
        return blankPacketCount++;
    }

    /**
     * Switches the call screen to the proximity view when something is near and back to the
     * state's view when it moves away. onStart creates it, and onResume and onPause register and
     * unregister it.
     */
    static class ProximitySensorListener implements SensorEventListener {
        public final ActivityVoiceCall call;
        public final SensorManager sensorManager;
        public Sensor proximitySensor;
        public float maxRange;

        public ProximitySensorListener(ActivityVoiceCall callActivity) {
            this.call = callActivity;
            this.sensorManager = NgnApplication.n();
        }

        /**
         * The sensor field doubles as a registered flag, so a second enable without a disable
         * registers nothing. maxRange is read from the sensor at registration.
         */
        public void enableProximity() {
            if ((this.sensorManager != null) && (this.proximitySensor == null)) {
                this.proximitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if (this.proximitySensor != null) {
                    this.maxRange = proximitySensor.getMaximumRange();
                    this.sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }

        public void disableProximity() {
            if ((this.sensorManager != null) && (this.proximitySensor != null)) {
                this.sensorManager.unregisterListener(this);
                this.proximitySensor = null;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            try {

                if (this.call == null) {
                    return;
                }
                if ((event.values != null) && (event.values.length > 0)) {
                    // Readings below the sensor's maximum range count as near. With maxRange 5.0,
                    // a 0.0 reading shows the proximity view and a 5.0 reading calls
                    // refreshCallState.
                    if (event.values[0] < this.maxRange) {
                        this.call.showProximityView();
                    } else {
                        this.call.refreshCallState();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
