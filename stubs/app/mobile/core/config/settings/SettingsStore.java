// Stand-in for the native SIP engine's settings store (held by callers, no member is called).
package app.mobile.core.config.settings;

public class SettingsStore {
}
