// Stand-in for the native SIP engine's media plugin event types (ordinal 2 = media prepared).
package voip.sip.engine.events;

public enum MediaPluginEventType {
    STARTED_OK, STARTED_NOK, PREPARED_OK, PREPARED_NOK, STOPPED_OK, STOPPED_NOK,
    PAUSED_OK, PAUSED_NOK, VIDEO_INPUT_SIZE_CHANGED
}
