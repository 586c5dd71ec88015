// Stand-in for the native SIP engine's history entry (a message or call event).
package voip.engine.core.model;

import voip.sip.engine.events.MediaType;

public class MessageEntry {
    protected final MediaType mediaType;
    protected final String remoteParty;
    protected final long startTime;
    protected boolean seen;

    public MessageEntry(MediaType mediaType, String remoteParty, long startTime) {
        this.mediaType = mediaType;
        this.remoteParty = remoteParty;
        this.startTime = startTime;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getRemoteParty() {
        return remoteParty;
    }

    /** Epoch ms. */
    public long getStartTime() {
        return startTime;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
