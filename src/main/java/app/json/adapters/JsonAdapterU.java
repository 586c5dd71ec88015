/*
 * Exposes JsonParsers.parseU as a JsonValueReader, so it can be passed wherever that interface is
 * expected.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Adapter that delegates to {@link JsonParsers#parseU(JsonReader)}.
 */
public final class JsonAdapterU implements JsonParsers.JsonValueReader {
    public static final JsonAdapterU INSTANCE = new JsonAdapterU();

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonParsers.parseU(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        // Every call returns this same INSTANCE, typed as the interface rather than the concrete
        // class.
        return INSTANCE;
    }
}
