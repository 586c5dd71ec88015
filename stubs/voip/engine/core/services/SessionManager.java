// Stand-in for the native SIP engine's session manager: starts (registers) and stops the SIP sessions.
package voip.engine.core.services;

import android.content.Context;

public class SessionManager {
    private final CallController sipService;

    public SessionManager(CallController sipService) {
        this.sipService = sipService;
    }

    public boolean startSessions(Context context, String credentials) {
        return sipService.isRegistered() || sipService.register(context, credentials);
    }

    public boolean stopSessions() {
        return sipService.unregister();
    }
}
