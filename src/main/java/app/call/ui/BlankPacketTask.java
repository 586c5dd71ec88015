package app.call.ui;

import common.util.text.helper.LogFactory;

import voip.sip.engine.session.CallEngine;

import java.util.TimerTask;

import lk.dialog.hometalk.calls.ActivityVoiceCall;

public class BlankPacketTask extends TimerTask
{
    public final ActivityVoiceCall call;
    
    public BlankPacketTask(final ActivityVoiceCall call) {
        this.call = call;
    }
    
    @Override
    public void run() {
        final String tag = ActivityVoiceCall.TAG;
        // The message is built but not used.
        LogFactory.newBuilder("Resending Blank Packet ").append(String.valueOf(ActivityVoiceCall.blankPacketCount)).toString();
        // Sends only while blankPacketCount is below 3. At 3 the task cancels itself and resets the
        // counter to 0 for the next run.
        if (ActivityVoiceCall.blankPacketCount < 3) {
            final CallEngine session = ActivityVoiceCall.currentSession;
            // With no session the send is skipped, but nextBlankPacketCount still runs, so the attempt
            // counts.
            if (session != null) {
                session.sendBlankPacket();
            }
            ActivityVoiceCall.nextBlankPacketCount();
        }
        else {
            this.cancel();
            ActivityVoiceCall.blankPacketCount = 0;
        }
    }
}
