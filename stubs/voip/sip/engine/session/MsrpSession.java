// Stand-in for the native SIP engine's MSRP file-transfer session: there is no MSRP stack here, so
// sending checks the SIP stack and the file and records the outgoing transfer in the history.
package voip.sip.engine.session;

import org.fenvavia.tinyWRAP.SipStack;

import java.io.File;

import app.dialog.AppContext;
import voip.engine.core.model.MessageEntry;
import voip.sip.engine.events.MediaType;

public class MsrpSession {
    protected final SipStack sipStack;
    protected final String remotePartyUri;

    protected MsrpSession(SipStack stack, String remoteUri) {
        this.sipStack = stack;
        this.remotePartyUri = remoteUri;
    }

    public static MsrpSession createOutgoingSession(SipStack stack, String remoteUri) {
        return new MsrpSession(stack, remoteUri);
    }

    /** False without a SIP stack (not registered), a far end or a readable file. */
    public boolean sendFile(String path) {
        if (sipStack == null || remotePartyUri == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return false;
        }
        AppContext.getInstance().getHistoryService().addEvent(
                new MessageEntry(MediaType.FILE_TRANSFER, remotePartyUri, System.currentTimeMillis()));
        return true;
    }
}
