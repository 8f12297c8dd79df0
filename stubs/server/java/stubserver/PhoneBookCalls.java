package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): the area phone books
 * (getPhoneBook, "PhoneBook/{thirdAreaId}/Type/{type}"), seeded per area and type: 2 property
 * management, 3 police, 4 common numbers. Paged by pageNo (from 1) and limit.
 */
final class PhoneBookCalls {

    private PhoneBookCalls() {
    }

    static void register(Router r) {
        r.get("PhoneBook/{thirdAreaId}/Type/{type}", PhoneBookCalls::getPhoneBook);
    }

    static JsonElement getPhoneBook(Router.Req req) {
        req.member();
        String areaId = req.path("thirdAreaId");
        String type = req.path("type");
        if (req.store.area(areaId) == null) return Reply.bad("小区不存在");
        if (!type.matches("[234]")) return Reply.bad("通讯录类型错误");
        List<JsonObject> all = req.store.where("phoneBooks", "ThirdAreaId", areaId, "Type", type);
        JsonArray page = new JsonArray();
        for (JsonObject row : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 15))) {
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("PhoneBook", page);
        return Reply.ok(data);
    }
}
