/*
 * Exposes JsonParsers.parseQ as a JsonValueReader, so it can be passed wherever that interface is
 * expected.
 */
package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Adapter that delegates to {@link JsonParsers#parseQ(JsonReader)}.
 */
public final class JsonAdapterQ implements JsonParsers.JsonValueReader {
    public static final JsonAdapterQ INSTANCE = new JsonAdapterQ();

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonParsers.parseQ(reader);
    }

    public static JsonParsers.JsonValueReader getInstance() {
        // Every call returns this same INSTANCE, typed as the interface rather than the concrete
        // class.
        return INSTANCE;
    }
}
