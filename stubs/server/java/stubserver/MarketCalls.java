package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): the second-hand market of
 * net/Api.java — getForsaleTypes, getInfomations, getMyInfomations, postInfomations,
 * deleteInfomations. Categories ("forsaleCategories") are seeded; posts ("forsaleInfos") belong
 * to their member and start under review (Status 0; the admin side sets 1 approved or 2
 * rejected). The public list, read without a token, has the approved posts; the member's own
 * list has all of theirs. Both are newest first.
 */
final class MarketCalls {

    private MarketCalls() {
    }

    static void register(Router r) {
        r.get("Forsale/Category", MarketCalls::getForsaleTypes);
        r.get("Forsale/Infomations", MarketCalls::getInfomations);
        r.get("Forsale/MyInfomations", MarketCalls::getMyInfomations);
        r.post("Forsale/Infomations/Publish", MarketCalls::postInfomations);
        r.delete("Forsale/Infomations/{Id}", MarketCalls::deleteInfomations);
    }

    static JsonElement getForsaleTypes(Router.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store.table("forsaleCategories")) {
            JsonObject v = new JsonObject();
            v.add("Id", c.get("Id"));
            v.add("Name", c.get("Name"));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        return Reply.ok(data);
    }

    /** Query pageNo, limit; no token. */
    static JsonElement getInfomations(Router.Req req) {
        return page(req, req.store.where("forsaleInfos", "Status", "1"));
    }

    /** Query pageNo, limit. */
    static JsonElement getMyInfomations(Router.Req req) {
        JsonObject me = req.member();
        return page(req, req.store.where("forsaleInfos", "MemberId", Store.str(me, "Id")));
    }

    /** Body {Title, ContactPhone, Profit (the description), CategoryId, CategoryName, Price, MainImage?: [file ids]}. */
    static JsonElement postInfomations(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject category = s.find("forsaleCategories", "Id", req.field("CategoryId"));
        if (category == null) return Reply.bad("请选择类型");
        String title = req.field("Title");
        if (title == null || title.trim().isEmpty()) return Reply.bad("请输入标题");
        double price;
        try {
            price = Double.parseDouble(req.field("Price"));
        } catch (RuntimeException e) {
            return Reply.bad("价格格式错误");
        }
        if (price < 0) return Reply.bad("价格格式错误");
        String phone = req.field("ContactPhone");
        if (phone == null || phone.trim().isEmpty()) return Reply.bad("请输入联系方式");
        JsonArray images = ForumCalls.images(s, req.json().get("MainImage"));
        if (images == null) return Reply.bad("图片不存在");
        JsonObject info = new JsonObject();
        info.addProperty("Id", s.newId("forsale"));
        info.addProperty("Title", title);
        info.add("CategoryId", category.get("Id"));
        info.add("CategoryName", category.get("Name"));
        info.addProperty("Price", price);
        info.addProperty("ContactPhone", phone);
        info.addProperty("Profit", req.field("Profit"));
        info.add("MainImage", images);
        info.addProperty("MemberId", Store.str(me, "Id"));
        info.addProperty("Status", 0);
        info.addProperty("CreateTime", ForumCalls.now());
        s.insert("forsaleInfos", info);
        return Reply.ok("提交成功", null);
    }

    /** The owner takes their post down. */
    static JsonElement deleteInfomations(Router.Req req) {
        JsonObject me = req.member();
        JsonObject info = req.store.find("forsaleInfos", "Id", req.path("Id"));
        if (info == null) return Reply.bad("该信息已删除");
        if (!Store.str(me, "Id").equals(Store.str(info, "MemberId"))) return Reply.bad("只能删除自己发布的信息");
        req.store.table("forsaleInfos").remove(info);
        return Reply.ok("删除成功", null);
    }

    private static JsonElement page(Router.Req req, List<JsonObject> rows) {
        List<JsonObject> all = new ArrayList<>(rows);
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject i : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 12))) {
            JsonObject v = new JsonObject();
            for (String f : new String[]{"Id", "Title", "CategoryName", "Profit", "Price", "Status", "MainImage"}) {
                v.add(f, i.get(f));
            }
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        return Reply.ok(data);
    }
}
