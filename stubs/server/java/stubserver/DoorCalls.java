package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the door service (test code, not app code): the doormaster/* calls of
 * net/Api.java, served under the door base URL. Its answers are {"ret": 0, "msg": ...}
 * (DoorLoginBean, RidBean, EKeyBean), ret 0 meaning success. The devices are the seed's
 * "doors" (DevBean fields); a member may use the doors of his own area (ThirdAreaId) once
 * certified (autStatus 1). Callers are identified by the body or query only (no token).
 */
final class DoorCalls {
    static final int OK = 0;
    static final int BAD_REQUEST = 1;
    static final int NO_USER = 2;
    static final int NO_DEVICE = 3;
    static final int NOT_ALLOWED = 4;

    private DoorCalls() {
    }

    static void register(Router r) {
        r.post("doormaster/connection", DoorCalls::connection);
        r.post("doormaster/getUserEKey", DoorCalls::getUserEKey);
        r.get("doormaster/users/userinfo/rid", DoorCalls::rid);
    }

    static JsonObject answer(int ret, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        return o;
    }

    /** A certified member with this phone (the door service's "account"), or null. */
    static JsonObject user(Store s, String account) {
        JsonObject m = s.find("members", "PhoneNumber", account);
        return m != null && m.get("autStatus").getAsInt() == 1 ? m : null;
    }

    /** Body {account}: the member's phone. Remembers the account as a connected client. */
    static JsonElement connection(Router.Req req) {
        String account = req.field("account");
        if (account == null || account.isEmpty()) return answer(BAD_REQUEST, "缺少 account");
        if (user(req.store, account) == null) return answer(NO_USER, "用户不存在或未认证");
        if (req.store.find("doorClients", "account", account) == null) {
            JsonObject client = new JsonObject();
            client.addProperty("account", account);
            req.store.insert("doorClients", client);
        }
        return answer(OK, "连接成功");
    }

    /** Query client_id: an account that has connected. */
    static JsonElement rid(Router.Req req) {
        String clientId = req.param("client_id");
        if (clientId == null || clientId.isEmpty()) return answer(BAD_REQUEST, "缺少 client_id");
        if (req.store.find("doorClients", "account", clientId) == null) return answer(NO_USER, "客户端未连接");
        return answer(OK, "成功");
    }

    /** Body {devKey, account, devType}: a fresh electronic key for that device and member. */
    static JsonElement getUserEKey(Router.Req req) {
        String devKey = req.field("devKey");
        String account = req.field("account");
        String devType = req.field("devType");
        if (devKey == null || account == null || devType == null) return answer(BAD_REQUEST, "参数不完整");
        JsonObject door = req.store.find("doors", "DevKey", devKey);
        if (door == null) return answer(NO_DEVICE, "设备不存在");
        JsonObject m = user(req.store, account);
        if (m == null) return answer(NO_USER, "用户不存在或未认证");
        if (!Store.str(door, "ThirdAreaId").equals(Store.str(m, "ThirdAreaId"))) {
            return answer(NOT_ALLOWED, "没有该设备的开门权限");
        }
        JsonObject o = answer(OK, "成功");
        o.addProperty("ekey", sha256(devKey + "|" + account + "|" + devType + "|" + Store.newToken()));
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
