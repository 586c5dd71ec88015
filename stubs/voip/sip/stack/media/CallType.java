// Stand-in for the native SIP engine's call media type.
package voip.sip.stack.media;

public enum CallType {
    Audio, Video, AudioVideo
}
