package app.json.adapters;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The readers the JsonAdapter* classes hand on to. Nothing in the app names a format for any of
 * them, so each reads the next JSON value whole: objects as maps in key order, arrays as lists,
 * numbers as Long when integral else Double, strings, booleans and null as themselves.
 */
public final class JsonParsers {

    /** Reads one value from a JSON stream. */
    public interface JsonValueReader {
        Object read(JsonReader reader) throws IOException;
    }

    private JsonParsers() {
    }

    public static Object parseI(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    public static Object parseK(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    public static Object parseM(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    public static Object parseQ(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    public static Object parseT(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    public static Object parseU(JsonReader reader) throws IOException {
        return readValue(reader);
    }

    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> object = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return object;
            case BEGIN_ARRAY:
                List<Object> array = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(readValue(reader));
                }
                reader.endArray();
                return array;
            case NUMBER:
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException notIntegral) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
