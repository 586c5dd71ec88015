/*
 * Kind of call media, stored by its enum name in the call table's call_type_stream column.
 */
package app.call;

public enum CallMedia {
    VOICE,
    VIDEO;

    CallMedia() {
    }
}
