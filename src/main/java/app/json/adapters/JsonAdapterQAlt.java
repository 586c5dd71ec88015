/*
 * Exposes JsonParsers.parseQ as a JsonValueReader exactly as JsonAdapterQ does, so the two read
 * input identically.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Second adapter that also delegates to {@link JsonParsers#parseQ(JsonReader)}.
 */
public final class JsonAdapterQAlt implements JsonParsers.JsonValueReader {
    public static final JsonAdapterQAlt INSTANCE = new JsonAdapterQAlt();

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The result and any IOException from parseQ reach the caller unchanged; no state is kept
        // here.
        return JsonParsers.parseQ(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        return INSTANCE;
    }
}
