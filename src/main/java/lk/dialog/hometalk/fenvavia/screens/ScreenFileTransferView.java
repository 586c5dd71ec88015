package lk.dialog.hometalk.fenvavia.screens;

import app.dialog.AppContext;

import voip.sip.engine.session.MsrpSession;

/**
 * File transfer: hands a picked file to the engine for a contact or call peer.
 */
public class ScreenFileTransferView {

    public static boolean sendFile(String remoteUri, String path) {
        MsrpSession session = MsrpSession.createOutgoingSession(
                AppContext.getInstance().getSipService().getSipStack(), remoteUri);
        return session.sendFile(path);
    }
}
