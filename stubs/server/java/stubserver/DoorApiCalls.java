package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (test code, not app code): the door calls on the API
 * server (the keys come from the door service, DoorCalls).
 * - getPermissions ("Member/Permissions/{id}", id the caller): the seed's "doors" of the caller's
 *   area, for a certified member (autStatus 1). data {DevList: [DevBean]}.
 * - getBluetoothOpen ("Visitors/BluetoothOpen", form SecondTubeId, ThirdAreaId): records that the
 *   caller opened a door of his area by Bluetooth ("doorOpens").
 */
final class DoorApiCalls {

    private DoorApiCalls() {
    }

    static void register(Router r) {
        r.get("Member/Permissions/{id}", DoorApiCalls::getPermissions);
        r.post("Visitors/BluetoothOpen", DoorApiCalls::getBluetoothOpen);
    }

    static JsonElement getPermissions(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("id").equals(Store.str(m, "Id"))) return Reply.bad("无权查看门禁权限");
        if (m.get("autStatus").getAsInt() != 1) return Reply.bad("请先进行业主认证");
        JsonArray devices = new JsonArray();
        for (JsonObject door : req.store.where("doors", "ThirdAreaId", Store.str(m, "ThirdAreaId"))) devices.add(door);
        JsonObject data = new JsonObject();
        data.add("DevList", devices);
        return Reply.ok(data);
    }

    static JsonElement getBluetoothOpen(Router.Req req) {
        JsonObject m = req.member();
        String areaId = req.param("ThirdAreaId");
        if (areaId == null || !areaId.equals(Store.str(m, "ThirdAreaId"))) return Reply.bad("没有该小区的门禁权限");
        JsonObject open = new JsonObject();
        open.addProperty("MemberId", Store.str(m, "Id"));
        open.addProperty("ThirdAreaId", areaId);
        open.addProperty("SecondTubeId", req.param("SecondTubeId"));
        open.addProperty("OpenTime", HelpCalls.now());
        req.store.insert("doorOpens", open);
        return Reply.ok("上报成功", null);
    }
}
