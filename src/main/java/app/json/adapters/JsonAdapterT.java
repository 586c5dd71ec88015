/*
 * Exposes JsonParsers.parseT as a JsonValueReader, so it can be passed wherever that interface is
 * expected.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Adapter that delegates to {@link JsonParsers#parseT(JsonReader)}.
 */
public final class JsonAdapterT implements JsonParsers.JsonValueReader {
    public static final JsonAdapterT INSTANCE = new JsonAdapterT();

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The parser's result and any IOException reach the caller unchanged; the adapter keeps no
        // state of its own.
        return JsonParsers.parseT(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        return INSTANCE;
    }
}
