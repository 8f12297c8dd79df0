package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): the home page, the shop's
 * home page and the messages — getBanner, getBottomAdvert, getShopHome, messageCategory,
 * UnReadMsg, setSingleRead. (MyThirdArea is in MineCalls, the shop's goods in ShopCalls.)
 * Seeded by the admin side: "carousels" {Id, Key (the page: "Home", "Mall"), Sort, SourceTitle,
 * CoverImage, ShotUrl ("Goods|goodsId" or an H5 address)}, "adverts" {Id, Key, ThirdAreaId (none:
 * every area), SourceTitle, CoverImage, ShotUrl} and "messages" {Id, ThirdAreaId, Category
 * (0 notice, 1 news, 2 event), Content, SourceId, SourceType, CreateTime}: the notices a property
 * office publishes to one area. Read marks are the members' own rows: "messageReads"
 * {MemberId, MessageId}. Lists come newest first, paged by pageNo (from 1) and limit.
 */
final class HomeCalls {

    private HomeCalls() {
    }

    static void register(Router r) {
        r.get("Carousel/{key}", HomeCalls::getBanner);
        r.get("Advert/{key}", HomeCalls::getBottomAdvert);
        r.get("Mall/Home", HomeCalls::getShopHome);
        r.get("Message/Category/{category}", HomeCalls::messageCategory);
        r.get("Message/UnReadMsg", HomeCalls::unReadMsg);
        r.patch("Message/{messageId}", HomeCalls::setSingleRead);
    }

    /** Path key: the carousel entries of that page in their Sort order. */
    static JsonElement getBanner(Router.Req req) {
        return Reply.ok(carousels(req.store, req.path("key")));
    }

    /**
     * Path key, query thirdAreaId: the advert of that page for the area, else the one for every
     * area; no data when there is none.
     */
    static JsonElement getBottomAdvert(Router.Req req) {
        String area = req.param("thirdAreaId");
        JsonObject any = null;
        for (JsonObject a : req.store.where("adverts", "Key", req.path("key"))) {
            String at = Store.str(a, "ThirdAreaId");
            if (at != null && at.equals(area)) return Reply.ok(entry(a));
            if (at == null && any == null) any = a;
        }
        return Reply.ok(any == null ? null : entry(any));
    }

    /**
     * Query lat, lng: {Carousels: the "Mall" page's carousel, BestGoodsList: the six best-selling
     * goods as the goods lists show them (Id, GoodsName, lowest Price, MainImage)}.
     */
    static JsonElement getShopHome(Router.Req req) {
        List<JsonObject> goods = new ArrayList<>(req.store.table("goods"));
        goods.sort((a, b) -> Integer.compare(sales(b), sales(a)));
        JsonArray best = new JsonArray();
        for (JsonObject g : Store.page(goods, 1, 6)) {
            JsonObject v = new JsonObject();
            v.add("Id", g.get("Id"));
            v.add("GoodsName", g.get("GoodsName"));
            v.addProperty("Price", lowestPrice(g));
            v.add("MainImage", g.get("MainImage"));
            best.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("Carousels", carousels(req.store, "Mall"));
        data.add("BestGoodsList", best);
        return Reply.ok(data);
    }

    /**
     * Path category, query ThirdAreaId, pageNo, limit: {TotalCount, UnreadCount, Messages} of the
     * area's messages of that category, each with HasRead for the caller and ThirdAreaName.
     */
    static JsonElement messageCategory(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> all = req.store.where("messages", "ThirdAreaId", String.valueOf(req.param("ThirdAreaId")),
                "Category", req.path("category"));
        return messagePage(req, m, all, unread(req.store, m, all).size());
    }

    /** Query ThirdAreaId, pageNo, limit: the same for the area's messages the caller has not read. */
    static JsonElement unReadMsg(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> unread = unread(req.store, m,
                req.store.where("messages", "ThirdAreaId", String.valueOf(req.param("ThirdAreaId"))));
        return messagePage(req, m, unread, unread.size());
    }

    /** Path messageId: marks it read for the caller; data is its Id. */
    static JsonElement setSingleRead(Router.Req req) {
        JsonObject m = req.member();
        String id = req.path("messageId");
        if (req.store.find("messages", "Id", id) == null) return Reply.bad("消息不存在");
        if (!isRead(req.store, m, id)) {
            JsonObject row = new JsonObject();
            row.addProperty("MemberId", Store.str(m, "Id"));
            row.addProperty("MessageId", id);
            req.store.insert("messageReads", row);
        }
        return Reply.ok("已读", id);
    }

    private static JsonElement messagePage(Router.Req req, JsonObject m, List<JsonObject> all, int unreadCount) {
        all.sort((a, b) -> String.valueOf(Store.str(b, "CreateTime")).compareTo(String.valueOf(Store.str(a, "CreateTime"))));
        JsonArray list = new JsonArray();
        for (JsonObject msg : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 15))) {
            JsonObject v = msg.deepCopy();
            v.remove("ThirdAreaId");
            v.addProperty("HasRead", isRead(req.store, m, Store.str(msg, "Id")));
            JsonObject area = req.store.area(Store.str(msg, "ThirdAreaId"));
            v.addProperty("ThirdAreaName", Store.str(area, "Name"));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", all.size());
        data.addProperty("UnreadCount", unreadCount);
        data.add("Messages", list);
        return Reply.ok(data);
    }

    private static List<JsonObject> unread(Store s, JsonObject m, List<JsonObject> messages) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject msg : messages) {
            if (!isRead(s, m, Store.str(msg, "Id"))) out.add(msg);
        }
        return out;
    }

    private static boolean isRead(Store s, JsonObject m, String messageId) {
        return !s.where("messageReads", "MemberId", Store.str(m, "Id"), "MessageId", messageId).isEmpty();
    }

    private static JsonArray carousels(Store s, String key) {
        List<JsonObject> rows = s.where("carousels", "Key", String.valueOf(key));
        rows.sort((a, b) -> a.get("Sort").getAsInt() - b.get("Sort").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) out.add(entry(c));
        return out;
    }

    /** A carousel or advert as the app's CarouselsBean reads it. */
    private static JsonObject entry(JsonObject row) {
        JsonObject v = new JsonObject();
        v.add("SourceTitle", row.get("SourceTitle"));
        v.add("CoverImage", row.get("CoverImage"));
        v.add("ShotUrl", row.get("ShotUrl"));
        return v;
    }

    private static int sales(JsonObject g) {
        return g.has("SalesVolume") ? g.get("SalesVolume").getAsInt() : 0;
    }

    /** The lowest price of the goods' variants, a discount price counting where there is one. */
    private static double lowestPrice(JsonObject g) {
        double min = 0;
        boolean first = true;
        if (g.has("SingleGoogsList")) {
            for (JsonElement e : g.getAsJsonArray("SingleGoogsList")) {
                JsonObject s = e.getAsJsonObject();
                double discount = s.has("DisCountPrice") ? s.get("DisCountPrice").getAsDouble() : 0;
                double price = discount > 0 ? discount : s.get("Price").getAsDouble();
                if (first || price < min) min = price;
                first = false;
            }
        }
        return min;
    }
}
