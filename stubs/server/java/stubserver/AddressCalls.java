package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): the member's shipping
 * addresses (getAdsList, addAddress, editAds, deletAds, setDefaultAds), the region tree
 * (getDistrictList, seeded in "districts": Level 1 province, 2 city, 3 district, ParentId "0" at
 * the top) and the member's houses (getMyHouse: the certified room, with the region of its area
 * from "areaRegions").
 * An address row is kept in the shape of the app's net.bean.Address plus MemberId, ThirdAreaId
 * and HouseId. A member has at most one default address: making one default clears the others,
 * and deleting the default hands it to the member's latest remaining address.
 */
final class AddressCalls {

    private static final String[] FIELDS = {"Contacts", "Phone", "Postcode", "Province", "City", "District", "Street",
            "RegionName", "Address"};

    private AddressCalls() {
    }

    static void register(Router r) {
        r.get("Member/Address", AddressCalls::getAdsList);
        r.post("Member/Address", AddressCalls::addAddress);
        r.put("Member/Address", AddressCalls::editAds);
        r.delete("Member/Address/{Id}", AddressCalls::deletAds);
        r.patch("Member/Address/{Id}/Default", AddressCalls::setDefaultAds);
        r.get("Settings/District/{id}/Child", AddressCalls::getDistrictList);
        r.get("MyHouse/{id}", AddressCalls::getMyHouse);
    }

    /** Query areaId (optional): {Addresses: [...]}, the default first, then the latest first. */
    static JsonElement getAdsList(Router.Req req) {
        JsonObject me = req.member();
        String areaId = req.param("areaId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : req.store.where("addresses", "MemberId", Store.str(me, "Id"))) {
            if (areaId == null || areaId.isEmpty() || areaId.equals(Store.str(row, "ThirdAreaId"))) mine.add(0, row);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : mine) {
            if (row.get("IsDefault").getAsBoolean()) list.add(view(row));
        }
        for (JsonObject row : mine) {
            if (!row.get("IsDefault").getAsBoolean()) list.add(view(row));
        }
        JsonObject data = new JsonObject();
        data.add("Addresses", list);
        return Reply.ok(data);
    }

    /** Body {Address, Contacts, Phone, Province, City, District, Street, RegionName, IsDefault, ThirdAreaId, HouseId}. */
    static JsonElement addAddress(Router.Req req) {
        JsonObject me = req.member();
        JsonObject body = req.json();
        String missing = check(body);
        if (missing != null) return Reply.bad(missing);
        JsonObject row = new JsonObject();
        row.addProperty("MemberId", Store.str(me, "Id"));
        copy(body, row);
        row.addProperty("ThirdAreaId", Store.str(body, "ThirdAreaId"));
        row.addProperty("HouseId", Store.str(body, "HouseId"));
        boolean isDefault = body.has("IsDefault") && !body.get("IsDefault").isJsonNull() && body.get("IsDefault").getAsBoolean();
        row.addProperty("IsDefault", false);
        req.store.insert("addresses", row);
        if (isDefault) makeDefault(req.store, me, row);
        return Reply.ok("添加成功", null);
    }

    /** Body {AddressId, Address, Contacts, Phone, Province, City, District, Street, RegionName}. */
    static JsonElement editAds(Router.Req req) {
        JsonObject body = req.json();
        JsonObject row = own(req, Store.str(body, "AddressId"));
        if (row == null) return Reply.bad("地址不存在");
        String missing = check(body);
        if (missing != null) return Reply.bad(missing);
        copy(body, row);
        return Reply.ok("修改成功", null);
    }

    static JsonElement deletAds(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = own(req, req.path("Id"));
        if (row == null) return Reply.bad("地址不存在");
        req.store.table("addresses").remove(row);
        if (row.get("IsDefault").getAsBoolean()) {
            List<JsonObject> rest = req.store.where("addresses", "MemberId", Store.str(me, "Id"));
            if (!rest.isEmpty()) rest.get(rest.size() - 1).addProperty("IsDefault", true);
        }
        return Reply.ok("删除成功", null);
    }

    static JsonElement setDefaultAds(Router.Req req) {
        JsonObject me = req.member();
        JsonObject row = own(req, req.path("Id"));
        if (row == null) return Reply.bad("地址不存在");
        makeDefault(req.store, me, row);
        return Reply.ok("设置成功", null);
    }

    /** The regions under the path's id ("0": the provinces), as AdsLevelList reads them; public, no member needed. */
    static JsonElement getDistrictList(Router.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject d : req.store.where("districts", "ParentId", req.path("id"))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"Id", "Name", "MergerShortName", "Level"}) o.add(f, d.get(f));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * The path's id is the area the app is in: {RegionName, Province, City, District} of that
     * area, and HouseList [{Id, Address}] with the caller's certified room when it is in that area.
     */
    static JsonElement getMyHouse(Router.Req req) {
        JsonObject me = req.member();
        Store s = req.store;
        JsonObject area = s.area(req.path("id"));
        if (area == null) return Reply.bad("小区不存在");
        JsonObject data = new JsonObject();
        JsonObject region = s.find("areaRegions", "ThirdAreaId", Store.str(area, "Id"));
        JsonObject district = region == null ? null : s.find("districts", "Id", Store.str(region, "District"));
        if (district != null) {
            JsonObject city = s.find("districts", "Id", Store.str(district, "ParentId"));
            data.addProperty("RegionName", Store.str(district, "MergerShortName"));
            data.addProperty("Province", Store.str(city, "ParentId"));
            data.addProperty("City", Store.str(city, "Id"));
            data.addProperty("District", Store.str(district, "Id"));
        }
        JsonArray houses = new JsonArray();
        for (JsonObject h : s.where("houses", "MemberId", Store.str(me, "Id"), "ThirdAreaId", Store.str(area, "Id"))) {
            JsonObject o = new JsonObject();
            o.add("Id", h.get("Id"));
            o.add("Address", h.get("Address"));
            houses.add(o);
        }
        String roomName = roomName(area, Store.str(me, "RoomId"));
        if (roomName != null && "1".equals(Store.str(me, "autStatus"))
                && s.where("houses", "MemberId", Store.str(me, "Id"), "Id", Store.str(me, "RoomId")).isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("Id", Store.str(me, "RoomId"));
            h.addProperty("Address", Store.str(area, "Name") + " " + roomName);
            houses.add(h);
        }
        data.add("HouseList", houses);
        return Reply.ok(data);
    }

    /** "1栋1单元101" for a room of the area, null when the room is not in it. */
    private static String roomName(JsonObject area, String roomId) {
        if (roomId == null || !area.has("buildings")) return null;
        for (JsonElement b : area.getAsJsonArray("buildings")) {
            for (JsonElement u : b.getAsJsonObject().getAsJsonArray("units")) {
                for (JsonElement r : u.getAsJsonObject().getAsJsonArray("rooms")) {
                    if (roomId.equals(Store.str(r.getAsJsonObject(), "Id"))) {
                        return Store.str(b.getAsJsonObject(), "Name") + Store.str(u.getAsJsonObject(), "Name")
                                + Store.str(r.getAsJsonObject(), "Name");
                    }
                }
            }
        }
        return null;
    }

    /** The caller's address of this id, or null. */
    private static JsonObject own(Router.Req req, String id) {
        JsonObject row = req.store.find("addresses", "Id", id);
        return row != null && Store.str(req.member(), "Id").equals(Store.str(row, "MemberId")) ? row : null;
    }

    private static String check(JsonObject body) {
        if (empty(body, "Contacts")) return "请填写收货人";
        if (empty(body, "Phone")) return "请填写手机号码";
        if (empty(body, "Province") || empty(body, "City") || empty(body, "District")) return "请选择所在地区";
        if (empty(body, "Address")) return "请填写详细地址";
        return null;
    }

    private static boolean empty(JsonObject body, String field) {
        String v = Store.str(body, field);
        return v == null || v.isEmpty();
    }

    /** The address fields the body has (an absent field keeps its value). */
    private static void copy(JsonObject body, JsonObject row) {
        for (String f : FIELDS) {
            if (body.has(f)) row.addProperty(f, Store.str(body, f));
        }
    }

    private static void makeDefault(Store s, JsonObject me, JsonObject row) {
        for (JsonObject other : s.where("addresses", "MemberId", Store.str(me, "Id"))) {
            other.addProperty("IsDefault", other == row);
        }
    }

    /** A stored row as the app's Address reads it. */
    private static JsonObject view(JsonObject row) {
        JsonObject v = new JsonObject();
        v.add("Id", row.get("Id"));
        for (String f : FIELDS) {
            if (row.has(f)) v.add(f, row.get(f));
        }
        v.add("IsDefault", row.get("IsDefault"));
        return v;
    }
}
