package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (test code, not app code).
 * The server's answer envelope, as the app's beans read it: {"returnCode": "200", "msg": ...,
 * "data": ...}. The app compares returnCode as text: "200" is success, "401" means "log in
 * again"; other codes only have their msg shown.
 */
public final class Reply {
    static final Gson GSON = new Gson();

    private Reply() {
    }

    public static JsonObject ok(Object data) {
        JsonObject o = fail("200", "成功");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = ok(data);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A request the server refuses (bad code, wrong password, unknown id...). */
    public static JsonObject bad(String msg) {
        return fail("400", msg);
    }
}
