// Stand-in for the native SIP engine's media kinds of sessions and history entries (ordinal 8 = text message).
package voip.sip.engine.events;

public enum MediaType {
    NONE, AUDIO, VIDEO, AUDIO_VIDEO, DATA, FILE_TRANSFER, CHAT, MSRP, TEXT_MESSAGE
}
