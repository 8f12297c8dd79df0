package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's server and door service (test code, not app code).
 * The in-memory data: one table (a list of JsonObjects) per top-level array of /seed.json
 * ("areas", "members", "phoneBooks", "doors", ...), plus what the server keeps on the side
 * (SMS codes, door sessions). Tables are created on first use, so new areas of calls can keep
 * their own rows without touching the seed. A seeded field whose value is "@load" holds the time
 * the store loads (an order placed as the stand-in starts). Routers lock the store around each
 * handler.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** "phone|purpose" → last code sent. */
    final Map<String, String> codes = new HashMap<>();
    /** phone → last code sent, whatever the purpose (read by tests). */
    final Map<String, String> lastCodes = new HashMap<>();
    private int nextId = 1;

    Store() {
        load();
    }

    /** Drops everything and reads /seed.json again. */
    synchronized void load() {
        tables.clear();
        codes.clear();
        lastCodes.clear();
        nextId = 1;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("/seed.json not on the class path");
            String now = ShopCalls.now();
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        if ("@load".equals(str(row.getAsJsonObject(), f.getKey()))) f.setValue(new JsonPrimitive(now));
                    }
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a table, created empty if new. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) return row;
        }
        return null;
    }

    /** Rows whose fields equal the given field/value pairs (compared as text). */
    public List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject row : table(table)) {
            for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                if (!fieldValues[i + 1].equals(str(row, fieldValues[i]))) continue rows;
            }
            out.add(row);
        }
        return out;
    }

    /** Adds a row, giving it a fresh "Id" when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("Id")) row.addProperty("Id", newId(table));
        table(table).add(row);
        return row;
    }

    public String newId(String prefix) {
        return prefix + "-" + (nextId++);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A field as text, null when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Items of page pageNo (from 1) of size limit. */
    public static <T> List<T> page(List<T> all, int pageNo, int limit) {
        if (pageNo < 1 || limit < 1) return new ArrayList<>();
        int from = (int) Math.min((long) (pageNo - 1) * limit, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
    }

    /** The member whose UserName and current DynamicToken are these, or null. */
    public JsonObject memberByToken(String userName, String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject m : table("members")) {
            if (userName.equals(str(m, "UserName")) && token.equals(str(m, "DynamicToken"))) return m;
        }
        return null;
    }

    public JsonObject area(String id) {
        return find("areas", "Id", id);
    }
}
