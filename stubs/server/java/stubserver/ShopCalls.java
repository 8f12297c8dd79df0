/*
 * Registers the shop routes on a Router and answers them from the in-memory Store. Each handler
 * reads query, form or JSON fields from the Req. Handlers that need the caller call member()
 * before anything else, so a missing or stale token ends in a 401 before any table is read. The
 * handlers filter, sort and page the seeded rows, and edit the collects, carts and
 * merchantApplications lists in place; Router runs each handler while holding the store's lock.
 * The variant lookups and the price and goods-line builders at the end are shared with the order
 * calls, so changing them changes what those return too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's server (test code, not app code): the shop's goods, shops,
 * favourites, cart and shop applications — goodsRecommend, getGoods, getCategories, getMerchants,
 * getMerchantTypes, getGoodsDetail, collect, unCollect, getMyCollect, addCart, getCartList,
 * editCart, deleteCart, postMerchants, getAuditStatus. Orders are in OrderCalls.
 * <p>
 * Seeded by the admin side: "merchantTypes", "merchants" (Tag 1 self-run, 2 property-run; Status 1
 * open), "goodsCategories" and "goods". A goods row carries its attributes ("AttributeValues", the
 * options comma-separated) and its variants ("SingleGoogsList": SingleGoodsId, Price,
 * DisCountPrice — 0 for none —, Stock, Attributes). A variant sells at its discount price when it
 * has one. Members' rows: "collects" {MemberId, GoodsId}, "carts" {Id, MemberId, GoodsId,
 * SingleGoodsId, Quantity} and "merchantApplications" (Status 0 under review, 1 approved,
 * 2 rejected, AuditMemo).
 */
final class ShopCalls {

    private ShopCalls() {
    }

    static void register(Router r) {
        r.get("Mall/Goods/Recommend", ShopCalls::goodsRecommend);
        r.post("Mall/Goods", ShopCalls::getGoods);
        r.get("Mall/Goods/Categories", ShopCalls::getCategories);
        r.get("Mall/Goods/Attribute", ShopCalls::getGoodsDetail);
        r.get("Merchants", ShopCalls::getMerchants);
        r.get("Merchant/Types", req -> Reply.ok(array(req.store.table("merchantTypes"))));
        r.post("Mall/Collect/{goodsId}", ShopCalls::collect);
        r.delete("Mall/Collect/{goodsId}", ShopCalls::unCollect);
        r.get("Mall/Collect", ShopCalls::getMyCollect);
        r.post("Mall/Cart", ShopCalls::addCart);
        r.get("Mall/Cart", ShopCalls::getCartList);
        r.patch("Mall/Cart", ShopCalls::editCart);
        r.delete("Mall/Cart", ShopCalls::deleteCart);
        r.post("Merchants", ShopCalls::postMerchants);
        r.get("Merchant/AuditStatus", ShopCalls::getAuditStatus);
    }

    // ---- goods ----

    /** Query type, pageNo, limit, lat, lng: the recommended goods, best sellers first. */
    static JsonElement goodsRecommend(Router.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : req.store.table("goods")) {
            if (g.get("Recommend").getAsBoolean()) rows.add(g);
        }
        rows.sort(bySales());
        return goodsPage(rows, req.intParam("pageNo", 1), req.intParam("limit", 12));
    }

    /**
     * Body {KeyWord, CategoryIds: [ids], ShopId, SortType (0 as listed, 1 price low to high,
     * 3 sales high to low), PageNo, Limit}; an empty or missing filter takes everything.
     */
    static JsonElement getGoods(Router.Req req) {
        JsonObject body = req.json();
        String keyword = req.field("KeyWord");
        String shopId = req.field("ShopId");
        List<String> categories = new ArrayList<>();
        if (body.has("CategoryIds") && body.get("CategoryIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("CategoryIds")) categories.add(e.getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : req.store.table("goods")) {
            if (keyword != null && !keyword.isEmpty() && !Store.str(g, "GoodsName").contains(keyword)) continue;
            if (shopId != null && !shopId.isEmpty() && !shopId.equals(Store.str(g, "ShopId"))) continue;
            if (!categories.isEmpty() && !categories.contains(Store.str(g, "CategoryId"))) continue;
            rows.add(g);
        }
        String sort = req.field("SortType");
        if ("1".equals(sort)) rows.sort(Comparator.comparingDouble(ShopCalls::lowestPrice));
        else if ("3".equals(sort)) rows.sort(bySales());
        int pageNo = body.has("PageNo") ? body.get("PageNo").getAsInt() : 1;
        int limit = body.has("Limit") ? body.get("Limit").getAsInt() : 12;
        return goodsPage(rows, pageNo, limit);
    }

    /** Query shopId (optional): the categories, or only those of that shop's goods. */
    static JsonElement getCategories(Router.Req req) {
        String shopId = req.param("shopId");
        JsonArray data = new JsonArray();
        for (JsonObject c : req.store.table("goodsCategories")) {
            if (shopId == null || shopId.isEmpty()
                    || !req.store.where("goods", "ShopId", shopId, "CategoryId", Store.str(c, "Id")).isEmpty()) {
                data.add(c);
            }
        }
        return Reply.ok(data);
    }

    /** Query goodId: the goods' shop, attributes, variants and whether the member keeps it. */
    static JsonElement getGoodsDetail(Router.Req req) {
        JsonObject m = req.member();
        JsonObject g = req.store.find("goods", "Id", req.param("goodId"));
        if (g == null) return Reply.bad("商品不存在");
        JsonObject shop = req.store.find("merchants", "Id", Store.str(g, "ShopId"));
        JsonObject data = new JsonObject();
        data.addProperty("ShopId", Store.str(shop, "Id"));
        data.addProperty("ShopName", Store.str(shop, "Name"));
        data.addProperty("HasCollect", !req.store.where("collects", "MemberId", Store.str(m, "Id"), "GoodsId", Store.str(g, "Id")).isEmpty());
        data.add("AttributeValues", g.get("AttributeValues"));
        JsonArray singles = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("SingleGoogsList")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.add("Image", g.get("MainImage"));
            singles.add(s);
        }
        data.add("SingleGoogsList", singles);
        return Reply.ok(data);
    }

    // ---- shops ----

    /**
     * Query typeId (ids comma-separated), keyword, tag (0 any, 1 self-run, 2 property-run),
     * sortBySalesVolume (non-zero: best sellers first), sortByDistance (nearest first, from
     * lng/lat), pageNo, limit. Distance is in kilometres, 0 without a position.
     */
    static JsonElement getMerchants(Router.Req req) {
        String typeId = req.param("typeId");
        List<String> types = typeId == null || typeId.isEmpty() ? new ArrayList<String>() : Arrays.asList(typeId.split(","));
        String keyword = req.param("keyword");
        int tag = req.intParam("tag", 0);
        final double lat = number(req.param("lat"));
        final double lng = number(req.param("lng"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : req.store.table("merchants")) {
            if (!types.isEmpty() && !types.contains(Store.str(s, "TypeId"))) continue;
            if (keyword != null && !keyword.isEmpty() && !Store.str(s, "Name").contains(keyword)) continue;
            if (tag != 0 && tag != s.get("Tag").getAsInt()) continue;
            rows.add(s);
        }
        if ("true".equals(req.param("sortByDistance"))) {
            rows.sort(Comparator.comparingDouble(s -> distance(s, lat, lng)));
        } else if (req.intParam("sortBySalesVolume", 0) != 0) {
            rows.sort(bySales());
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : Store.page(rows, req.intParam("pageNo", 1), req.intParam("limit", 12))) {
            JsonObject v = new JsonObject();
            v.add("Id", s.get("Id"));
            v.add("Name", s.get("Name"));
            v.addProperty("Distance", distance(s, lat, lng));
            v.add("Logo", s.get("Logo"));
            v.add("ShowImages", s.get("ShowImages"));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        return Reply.ok(data);
    }

    // ---- favourites ----

    static JsonElement collect(Router.Req req) {
        JsonObject m = req.member();
        String goodsId = req.path("goodsId");
        if (req.store.find("goods", "Id", goodsId) == null) return Reply.bad("商品不存在");
        if (!req.store.where("collects", "MemberId", Store.str(m, "Id"), "GoodsId", goodsId).isEmpty()) {
            return Reply.bad("已收藏该商品");
        }
        JsonObject row = new JsonObject();
        row.addProperty("MemberId", Store.str(m, "Id"));
        row.addProperty("GoodsId", goodsId);
        row.addProperty("CreateTime", now());
        req.store.insert("collects", row);
        return Reply.ok("收藏成功", null);
    }

    static JsonElement unCollect(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> rows = req.store.where("collects", "MemberId", Store.str(m, "Id"), "GoodsId", req.path("goodsId"));
        if (rows.isEmpty()) return Reply.bad("未收藏该商品");
        req.store.table("collects").removeAll(rows);
        return Reply.ok("取消收藏成功", null);
    }

    /** Query pageNo, limit: the member's favourites, latest first. */
    static JsonElement getMyCollect(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> goods = new ArrayList<>();
        List<JsonObject> rows = req.store.where("collects", "MemberId", Store.str(m, "Id"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            goods.add(req.store.find("goods", "Id", Store.str(rows.get(i), "GoodsId")));
        }
        return goodsPage(goods, req.intParam("pageNo", 1), req.intParam("limit", 12));
    }

    // ---- cart ----

    /** Body {GoodsId, SingleGoodsId, Quantity}; the same variant again adds to its row. */
    static JsonElement addCart(Router.Req req) {
        JsonObject m = req.member();
        JsonObject single = single(req.store, req.field("SingleGoodsId"));
        int quantity = number(req.field("Quantity")) > 0 ? (int) number(req.field("Quantity")) : 0;
        if (single == null) return Reply.bad("商品规格不存在");
        if (quantity < 1) return Reply.bad("数量不能为0");
        List<JsonObject> rows = req.store.where("carts", "MemberId", Store.str(m, "Id"), "SingleGoodsId", req.field("SingleGoodsId"));
        int total = quantity + (rows.isEmpty() ? 0 : rows.get(0).get("Quantity").getAsInt());
        if (total > single.get("Stock").getAsInt()) return Reply.bad("库存不足");
        if (rows.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("MemberId", Store.str(m, "Id"));
            row.addProperty("GoodsId", Store.str(goodsOf(req.store, single), "Id"));
            row.addProperty("SingleGoodsId", req.field("SingleGoodsId"));
            row.addProperty("Quantity", total);
            req.store.insert("carts", row);
        } else {
            rows.get(0).addProperty("Quantity", total);
        }
        return Reply.ok("成功添加到购物车", null);
    }

    /** The member's cart grouped by shop, in the order the shops were first added. */
    static JsonElement getCartList(Router.Req req) {
        JsonObject m = req.member();
        JsonArray data = new JsonArray();
        List<String> shops = new ArrayList<>();
        List<JsonObject> rows = req.store.where("carts", "MemberId", Store.str(m, "Id"));
        for (JsonObject row : rows) {
            String shopId = Store.str(req.store.find("goods", "Id", Store.str(row, "GoodsId")), "ShopId");
            if (!shops.contains(shopId)) shops.add(shopId);
        }
        for (String shopId : shops) {
            JsonObject shop = req.store.find("merchants", "Id", shopId);
            JsonArray carts = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject g = req.store.find("goods", "Id", Store.str(row, "GoodsId"));
                if (!shopId.equals(Store.str(g, "ShopId"))) continue;
                JsonObject single = single(req.store, Store.str(row, "SingleGoodsId"));
                JsonObject c = line(g, single, row.get("Quantity").getAsInt());
                c.add("Id", row.get("Id"));
                c.addProperty("IsIntegralPay", false);
                c.addProperty("Status", shop.get("Status").getAsInt());
                c.addProperty("FreeShipping", shop.get("ShippingFee").getAsDouble() == 0);
                carts.add(c);
            }
            JsonObject group = new JsonObject();
            group.add("MerchantName", shop.get("Name"));
            group.add("Status", shop.get("Status"));
            group.add("Carts", carts);
            data.add(group);
        }
        return Reply.ok(data);
    }

    /** Body {CartId, Quantity}: at least 1, at most the variant's stock. */
    static JsonElement editCart(Router.Req req) {
        JsonObject m = req.member();
        JsonObject row = req.store.find("carts", "Id", req.field("CartId"));
        if (row == null || !Store.str(m, "Id").equals(Store.str(row, "MemberId"))) return Reply.bad("购物车里没有该商品");
        int quantity = (int) number(req.field("Quantity"));
        if (quantity < 1) return Reply.bad("亲，不能再少了。");
        if (quantity > single(req.store, Store.str(row, "SingleGoodsId")).get("Stock").getAsInt()) return Reply.bad("库存不足");
        row.addProperty("Quantity", quantity);
        return Reply.ok("修改成功", null);
    }

    /** Query cartIds, comma-separated: removes those of the member's rows. */
    static JsonElement deleteCart(Router.Req req) {
        JsonObject m = req.member();
        String ids = req.param("cartIds");
        if (ids == null || ids.isEmpty()) return Reply.bad("请至少选择一件商品!");
        List<String> wanted = Arrays.asList(ids.split(","));
        int removed = 0;
        for (Iterator<JsonObject> it = req.store.table("carts").iterator(); it.hasNext(); ) {
            JsonObject row = it.next();
            if (wanted.contains(Store.str(row, "Id")) && Store.str(m, "Id").equals(Store.str(row, "MemberId"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) return Reply.bad("购物车里没有该商品");
        return Reply.ok("删除成功", null);
    }

    // ---- opening a shop ----

    /**
     * Body {ShopName, PhoneNumber, Province, City, District, RegionName, Address, BusinessScope,
     * TypeId, ShopLogoId, PictureIds, ShowPictureIds (optional)}: an application under review.
     */
    static JsonElement postMerchants(Router.Req req) {
        JsonObject m = req.member();
        JsonObject body = req.json();
        for (String f : new String[]{"ShopName", "PhoneNumber", "Province", "City", "District", "RegionName",
                "Address", "BusinessScope", "TypeId", "ShopLogoId", "PictureIds"}) {
            String v = req.field(f);
            if (v == null || v.trim().isEmpty()) return Reply.bad("请填写完整的申请信息：" + f);
        }
        if (req.store.find("merchantTypes", "Id", req.field("TypeId")) == null) return Reply.bad("店铺类型不存在");
        if (!req.store.where("merchantApplications", "MemberId", Store.str(m, "Id"), "Status", "0").isEmpty()) {
            return Reply.bad("您的开店申请正在审核中");
        }
        JsonObject row = body.deepCopy();
        row.addProperty("MemberId", Store.str(m, "Id"));
        row.addProperty("Status", 0);
        row.addProperty("CreateTime", now());
        req.store.insert("merchantApplications", row);
        return Reply.ok("提交成功", null);
    }

    /** The member's latest application: MerchantStatus -1 for none, else its Status, and AuditMemo. */
    static JsonElement getAuditStatus(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> rows = req.store.where("merchantApplications", "MemberId", Store.str(m, "Id"));
        JsonObject data = new JsonObject();
        if (rows.isEmpty()) {
            data.addProperty("MerchantStatus", -1);
        } else {
            JsonObject last = rows.get(rows.size() - 1);
            data.add("MerchantStatus", last.get("Status"));
            if (last.has("AuditMemo")) data.add("AuditMemo", last.get("AuditMemo"));
        }
        return Reply.ok(data);
    }

    // ---- helpers, also used by OrderCalls ----

    /** The variant with this SingleGoodsId, or null. */
    static JsonObject single(Store s, String singleGoodsId) {
        if (singleGoodsId == null) return null;
        for (JsonObject g : s.table("goods")) {
            for (JsonElement e : g.getAsJsonArray("SingleGoogsList")) {
                if (singleGoodsId.equals(Store.str(e.getAsJsonObject(), "SingleGoodsId"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods a variant belongs to. */
    static JsonObject goodsOf(Store s, JsonObject single) {
        for (JsonObject g : s.table("goods")) {
            if (g.getAsJsonArray("SingleGoogsList").contains(single)) return g;
        }
        return null;
    }

    /** What one of the variant costs: its discount price if it has one. */
    static double unitPrice(JsonObject single) {
        double discount = single.get("DisCountPrice").getAsDouble();
        return discount > 0 ? discount : single.get("Price").getAsDouble();
    }

    /** The variant's attributes as text, e.g. "重量:1kg 果径:85mm". */
    static String attributeText(JsonObject g, JsonObject single) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : single.getAsJsonArray("Attributes")) {
            String id = Store.str(e.getAsJsonObject(), "AttributeId");
            for (JsonElement a : g.getAsJsonArray("AttributeValues")) {
                if (id.equals(Store.str(a.getAsJsonObject(), "AttributeId"))) {
                    if (sb.length() > 0) sb.append(" ");
                    sb.append(Store.str(a.getAsJsonObject(), "AttributeName")).append(":")
                            .append(Store.str(e.getAsJsonObject(), "AttributeValue"));
                }
            }
        }
        return sb.toString();
    }

    /** A goods line as the cart and order beans read it (GoodsId ... GoodsImage). */
    static JsonObject line(JsonObject g, JsonObject single, int quantity) {
        JsonObject c = new JsonObject();
        c.add("GoodsId", g.get("Id"));
        c.add("SingleGoodsId", single.get("SingleGoodsId"));
        c.addProperty("GoodsName", Store.str(g, "GoodsName"));
        c.addProperty("GoodsAttribute", attributeText(g, single));
        c.addProperty("Price", unitPrice(single));
        c.addProperty("Quantity", quantity);
        c.addProperty("IntegralDiscount", 0);
        c.add("GoodsImage", g.get("MainImage"));
        return c;
    }

    private static double lowestPrice(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("SingleGoogsList")) min = Math.min(min, unitPrice(e.getAsJsonObject()));
        return min;
    }

    private static Comparator<JsonObject> bySales() {
        return (a, b) -> Integer.compare(b.get("SalesVolume").getAsInt(), a.get("SalesVolume").getAsInt());
    }

    /** GoodsList / CollectListBean: data {Goods: [{Id, GoodsName, Price (the lowest), MainImage}]}. */
    private static JsonElement goodsPage(List<JsonObject> rows, int pageNo, int limit) {
        JsonArray list = new JsonArray();
        for (JsonObject g : Store.page(rows, pageNo, limit)) {
            JsonObject v = new JsonObject();
            v.add("Id", g.get("Id"));
            v.add("GoodsName", g.get("GoodsName"));
            v.addProperty("Price", lowestPrice(g));
            v.add("MainImage", g.get("MainImage"));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("Goods", list);
        return Reply.ok(data);
    }

    /** Great-circle distance in km, two decimals; 0 when the caller gave no position. */
    private static double distance(JsonObject shop, double lat, double lng) {
        if (lat == 0 && lng == 0) return 0;
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(shop.get("Lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(shop.get("Lng").getAsDouble() - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    private static double number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
