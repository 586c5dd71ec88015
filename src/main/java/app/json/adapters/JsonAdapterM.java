/*
 * Exposes JsonParsers.parseM as a JsonValueReader, so it can be passed wherever that interface is
 * expected.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Adapter that delegates to {@link JsonParsers#parseM(JsonReader)}.
 */
public final class JsonAdapterM implements JsonParsers.JsonValueReader {
    public static final JsonAdapterM INSTANCE = new JsonAdapterM();

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The parser's result and any IOException reach the caller unchanged; the adapter keeps no
        // state of its own.
        return JsonParsers.parseM(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        return INSTANCE;
    }
}
