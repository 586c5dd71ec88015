/*
 * Direction of a call, stored by its enum name in the call table's call_type column.
 */
package app.call;

public enum CallDirection {
    INCOMING,
    OUTGOING,
    MISSED;

    CallDirection() {
    }
}
