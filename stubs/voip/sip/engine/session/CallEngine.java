// Stand-in for the native SIP engine's audio/video call session: a registry of sessions and the
// call-control state machine (INPROGRESS -> REMOTE_RINGING -> INCALL -> TERMINATED) with the
// events the call screen waits for. No media flows: there is no RTP stack here.
package voip.sip.engine.session;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.fenvavia.tinyWRAP.QoS;
import org.fenvavia.tinyWRAP.SipStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.AppContext;
import voip.sip.engine.events.InviteEventType;
import voip.sip.stack.media.CallType;
import voip.util.Predicate;

public class CallEngine extends InviteSession {
    private static final Map<Long, CallEngine> sessions = new LinkedHashMap<>();
    /** Far-end answer delays (ms) of the stand-in network. */
    public static long ringDelayMs = 300, answerDelayMs = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected final SipStack sipStack;
    protected final CallType mediaType;
    protected boolean heldLocally, heldRemotely, micMuted, speakerOn, sendingVideo;
    protected long startTime;
    protected int rotation;
    protected String pendingReferTo;
    protected final List<String> dtmfSent = new ArrayList<>();

    protected CallEngine(SipStack stack, CallType type) {
        this.sipStack = stack;
        this.mediaType = type == null ? CallType.Audio : type;
    }

    public static CallEngine createSession(SipStack stack, CallType type) {
        CallEngine session = new CallEngine(stack, type);
        synchronized (sessions) {
            sessions.put(session.getId(), session);
        }
        return session;
    }

    /** A call coming in from the far end: registered in state INCOMING and handed to the engine. */
    public static CallEngine createIncomingSession(SipStack stack, CallType type, String remoteUri) {
        CallEngine session = createSession(stack, type);
        session.setRemotePartyUri(remoteUri);
        session.state = InviteState.INCOMING;
        AppContext.getInstance().getSoundService().startRingTone();
        return session;
    }

    public static CallEngine getSession(long id) {
        synchronized (sessions) {
            return sessions.get(id);
        }
    }

    /** The first session the predicate accepts, or null. */
    public static CallEngine getSession(Predicate<? super CallEngine> predicate) {
        for (CallEngine s : getSessions()) {
            if (predicate.apply(s)) {
                return s;
            }
        }
        return null;
    }

    /** Another live audio session than the one with this id (to hold before dialing), or null. */
    public static CallEngine getAudioSession(long id) {
        synchronized (sessions) {
            for (CallEngine s : sessions.values()) {
                if (s.getId() != id && s.isActive()) {
                    return s;
                }
            }
        }
        return null;
    }

    public static void clearSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }

    public static List<CallEngine> getSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    @Override
    public void releaseRef() {
        super.releaseRef();
        if (refCount == 0 && state == InviteState.TERMINATED) {
            synchronized (sessions) {
                sessions.remove(getId());
            }
        }
    }

    public boolean makeCall(String uri) {
        if (uri == null || state != InviteState.NONE) {
            return false;
        }
        setRemotePartyUri(uri);
        changeState(InviteState.INPROGRESS, InviteEventType.INPROGRESS, "Trying");
        if (autoFarEnd) handler.postDelayed(() -> {
            if (state == InviteState.INPROGRESS) {
                changeState(InviteState.REMOTE_RINGING, InviteEventType.RINGING, "Ringing");
                handler.postDelayed(() -> {
                    if (state == InviteState.REMOTE_RINGING) {
                        connect();
                    }
                }, answerDelayMs);
            }
        }, ringDelayMs);
        return true;
    }

    protected void connect() {
        startTime = System.currentTimeMillis();
        changeState(InviteState.INCALL, InviteEventType.CONNECTED, "OK");
    }

    public boolean acceptCall() {
        if (state != InviteState.INCOMING) {
            return false;
        }
        AppContext.getInstance().getSoundService().stopRingTone();
        connect();
        return true;
    }

    public boolean hangUpCall() {
        if (state == InviteState.TERMINATED) {
            return false;
        }
        String phrase = state == InviteState.INCOMING ? "Call Rejected" : state == InviteState.INCALL ? "Call Terminated" : "Call Cancelled";
        AppContext.getInstance().getSoundService().stopRingTone();
        changeState(InviteState.TERMINATED, InviteEventType.TERMINATED, phrase);
        if (refCount == 0) {
            synchronized (sessions) {
                sessions.remove(getId());
            }
        }
        return true;
    }

    public boolean terminate(boolean force) {
        return hangUpCall();
    }

    public boolean isActive() {
        return voip.types.CallType.isActive(state);
    }

    public boolean hold() {
        if (state != InviteState.INCALL || heldLocally) {
            return false;
        }
        heldLocally = true;
        sendEvent(InviteEventType.LOCAL_HOLD_OK, "OK", null);
        return true;
    }

    public boolean resume() {
        if (!heldLocally) {
            return false;
        }
        heldLocally = false;
        sendEvent(InviteEventType.LOCAL_RESUME_OK, "OK", null);
        return true;
    }

    public boolean holdCall() {
        return hold();
    }

    public boolean resumeCall() {
        return resume();
    }

    public boolean isOnHold() {
        return heldLocally;
    }

    public boolean isHeldLocally() {
        return heldLocally;
    }

    public boolean isHeldRemotely() {
        return heldRemotely;
    }

    public void setMicMuted(boolean muted) {
        this.micMuted = muted;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setSpeakerOn(boolean on) {
        this.speakerOn = on;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void toggleSpeakerphone() {
        speakerOn = !speakerOn;
    }

    /** 0-9 digits, 10 = '*', 11 = '#'. */
    public boolean sendDtmf(int code) {
        if (state != InviteState.INCALL || code < 0 || code > 11) {
            return false;
        }
        dtmfSent.add(code == 10 ? "*" : code == 11 ? "#" : Integer.toString(code));
        return true;
    }

    public List<String> getSentDtmf() {
        return dtmfSent;
    }

    public boolean acceptCallTransfer() {
        if (pendingReferTo == null) {
            return false;
        }
        final CallEngine transfer = createSession(sipStack, mediaType);
        final String referTo = pendingReferTo;
        pendingReferTo = null;
        transfer.setRemotePartyUri(referTo);
        transfer.transferOrigin = this;
        transfer.state = InviteState.INPROGRESS;
        transfer.sendEvent(InviteEventType.REMOTE_TRANSFER_INPROGESS, "Trying", null);
        if (autoFarEnd) handler.postDelayed(transfer::remoteAnswer, answerDelayMs);
        return true;
    }

    public boolean rejectCallTransfer() {
        boolean had = pendingReferTo != null;
        pendingReferTo = null;
        return had;
    }

    public String getRemoteUserName() {
        String uri = remotePartyUri;
        if (uri == null) {
            return null;
        }
        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        return uri.substring(colon + 1, at > colon ? at : uri.length());
    }

    public CallType getMediaType() {
        return mediaType;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean sendBlankPacket() {
        return state == InviteState.INCALL;
    }

    /** No media statistics without a media stack. */
    public QoS getQos() {
        return null;
    }

    public int computeAudioRoute(boolean front) {
        return rotation;
    }

    public int getRotation(boolean front) {
        return computeAudioRoute(front);
    }

    public void setAudioRoute(int route) {
        this.rotation = route;
    }

    public boolean sendInfo(String content, String contentType) {
        return state == InviteState.INCALL;
    }

    public DeviceInfo getRemoteDeviceInfo() {
        return new DeviceInfo();
    }

    public boolean isSecure() {
        return remotePartyUri != null && remotePartyUri.startsWith("sips:");
    }

    public boolean isSendingVideo() {
        return sendingVideo;
    }

    public void setSendingVideo(boolean sending) {
        this.sendingVideo = sending && mediaType != CallType.Audio;
    }

    public boolean toggleCamera() {
        return false;
    }

    public View getLocalVideoView() {
        return null;
    }

    public View getRemoteVideoView() {
        return null;
    }

    // ---- Far end (calls helper): a caller (a test, or a demo start) drives the other party. ----

    /** When false, makeCall and a transfer wait in INPROGRESS for remoteRing()/remoteAnswer(). */
    public static boolean autoFarEnd = true;
    /** Set on the session a far-end REFER created: the call it replaces. */
    protected CallEngine transferOrigin;

    /** A call comes in from the far end: an INCOMING session handed to the call screen. */
    public static CallEngine remoteCallIn(String remoteUri, CallType type) {
        CallEngine session = createIncomingSession(AppContext.getInstance().getCallController().getSipStack(), type, remoteUri);
        session.sendEvent(InviteEventType.INCOMING, "Incoming call", null);
        lk.dialog.hometalk.calls.ActivityVoiceCall.onIncomingCall(session);
        return session;
    }

    /** The far end rings (180 Ringing). */
    public boolean remoteRing() {
        if (state != InviteState.INPROGRESS) {
            return false;
        }
        changeState(InviteState.REMOTE_RINGING, InviteEventType.RINGING, "Ringing");
        return true;
    }

    /** The far end answers (200 OK). A transfer target completes the transfer of its origin. */
    public boolean remoteAnswer() {
        if (state != InviteState.INPROGRESS && state != InviteState.REMOTE_RINGING && state != InviteState.EARLY_MEDIA) {
            return false;
        }
        connect();
        if (transferOrigin != null) {
            final CallEngine origin = transferOrigin;
            transferOrigin = null;
            origin.sendEvent(InviteEventType.REMOTE_TRANSFER_COMPLETED, "OK", null);
            // the transferor then ends the first call (BYE)
            if (autoFarEnd) handler.postDelayed(origin::remoteHangUp, ringDelayMs);
        }
        return true;
    }

    /** The far end ends the call: BYE in call, CANCEL while it rings here, 486 while we call it. */
    public boolean remoteHangUp() {
        if (state == InviteState.NONE || state == InviteState.TERMINATED) {
            return false;
        }
        String phrase = state == InviteState.INCALL ? "Call Terminated" : state == InviteState.INCOMING ? "Request Cancelled" : "Busy Here";
        AppContext.getInstance().getSoundService().stopRingTone();
        changeState(InviteState.TERMINATED, InviteEventType.TERMINATED, phrase);
        if (transferOrigin != null) {
            transferOrigin.sendEvent(InviteEventType.REMOTE_TRANSFER_FAILED, phrase, null);
            transferOrigin = null;
        }
        if (refCount == 0) {
            synchronized (sessions) {
                sessions.remove(getId());
            }
        }
        return true;
    }

    /** The far end asks to transfer this call (REFER): the screen asks the user to accept. */
    public boolean remoteRequestTransfer(String referToUri) {
        if (state != InviteState.INCALL || referToUri == null) {
            return false;
        }
        pendingReferTo = referToUri;
        sendEvent(InviteEventType.REMOTE_TRANSFER_REQUESTED, "REFER", new Intent().putExtra("referto-uri", referToUri));
        return true;
    }

    /** The far end reports the progress of a transfer (NOTIFY carrying a SIP status). */
    public boolean remoteTransferNotify(short sipCode, String phrase) {
        if (state != InviteState.INCALL) {
            return false;
        }
        sendEvent(InviteEventType.REMOTE_TRANSFER_NOTIFY, phrase, new Intent().putExtra("sipCode", sipCode));
        return true;
    }

    /** Far-end device info (orientation only). */
    public static class DeviceInfo {
        public String getOrientation() {
            return "portrait";
        }
    }
}
