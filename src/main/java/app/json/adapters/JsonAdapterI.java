/*
 * Exposes JsonParsers.parseI as a JsonValueReader, so it can be passed wherever that interface is
 * expected.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Adapter that delegates to {@link JsonParsers#parseI(JsonReader)}.
 */
public final class JsonAdapterI implements JsonParsers.JsonValueReader {
    public static final JsonAdapterI INSTANCE = new JsonAdapterI();

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The parser's result and any IOException reach the caller unchanged; the adapter keeps no
        // state of its own.
        return JsonParsers.parseI(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        return INSTANCE;
    }
}
