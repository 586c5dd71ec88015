/*
 * Walks one audio session through its states and checks what the AppContext lookups and the
 * session filters report at each step: pending after dialing, established and not held once
 * answered, held but still visible, and gone after hang-up.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import voip.sip.engine.session.CallEngine;
import voip.sip.stack.media.CallType;

@RunWith(RobolectricTestRunner.class)
public class SessionFiltersTest {

    @Test
    public void engineFindsPendingActiveAndHeldCalls() {
        AppContext engine = AppContext.getInstance();
        // A new session counts as active only after makeCall, which is checked first.
        CallEngine call = CallEngine.createSession(null, CallType.Audio);
        assertTrue(engine.getActiveSessions().isEmpty());

        call.makeCall("sip:0712345678@example.invalid");
        // Once dialing starts, the call is both the only pending session and the active call.
        assertEquals(Collections.singletonList(call), engine.getPendingSessions());
        assertEquals(call, engine.getActiveCall());

        call.remoteAnswer();
        // The remote answer moves the call out of pending and into established.
        assertTrue(engine.getPendingSessions().isEmpty());
        assertTrue(new EstablishedSessionFilter(engine).apply(call));
        assertTrue(new NotHeldSessionFilter(null).apply(call));

        call.hold();
        // Holding fails the not-held filter while the call still stays visible.
        assertFalse(new NotHeldSessionFilter(null).apply(call));
        assertTrue(new VisibleSessionFilter(null).apply(call));

        call.hangUpCall();
        assertNull(engine.getActiveCall());
        // After hang-up there is no active call, and CallPredicate rejects the session.
        assertFalse(new CallPredicate(null).apply(call));
    }
}
