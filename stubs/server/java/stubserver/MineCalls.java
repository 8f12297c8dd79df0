package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's server (test code, not app code): the member's own pages.
 * Points: community points per area ("pointRecords": MemberId, ThirdAreaId, Integral, IsAdd...;
 * getMyPoint sums them, getMyPointNote pages them) and mall points ("walletBills" per member,
 * getWalletBill). Honor: experience records per area ("honorRecords") ranked by the seed's
 * "honorRanks" (Name, MinIntegral), getMyHonor. Help: "helpCategories" (Id, Title) and
 * "helpProblems" (Id, CategoryId, Title); feedBack is HelpCalls'. Areas: the
 * member's areas ("memberAreas", else his own ThirdAreaId) with their coordinates
 * ("areaLocations"), MyThirdArea. The door devices he may open: DoorApiCalls.getPermissions.
 * Lists come newest first (CreateTime), paged by pageNo (from 1) and limit.
 */
final class MineCalls {

    private MineCalls() {
    }

    static void register(Router r) {
        r.get("IntegralMember/MyIntegral", MineCalls::getMyPoint);
        r.get("IntegralRecord/MyIntegralRecord", MineCalls::getMyPointNote);
        r.get("WalletBill", MineCalls::getWalletBill);
        r.get("MemberHonor/MyMemberHonor", MineCalls::getMyHonor);
        r.get("HelpCenter/HelpCategory", MineCalls::getHelpCenterList);
        r.get("HelpCenter", MineCalls::getProblemList);
        r.get("MyThirdArea/{id}", MineCalls::myThirdArea);
    }

    /** Query thirdAreaId: {TotalIntegral} of the member's point records there. */
    static JsonElement getMyPoint(Router.Req req) {
        JsonObject m = req.member();
        JsonObject data = new JsonObject();
        data.addProperty("TotalIntegral", sum(pointRecords(req, m)));
        return Reply.ok(data);
    }

    /** Query thirdAreaId, pageNo, limit: {TotalCount, IntegralRecord: [...]}. */
    static JsonElement getMyPointNote(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> all = pointRecords(req, m);
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", all.size());
        data.add("IntegralRecord", page(req, all));
        return Reply.ok(data);
    }

    /** Query pageNo, limit: {IntegralAvailable, TotalCount, Bills: [...]}; mall points are the member's own. */
    static JsonElement getWalletBill(Router.Req req) {
        JsonObject m = req.member();
        List<JsonObject> all = newestFirst(req.store.where("walletBills", "MemberId", Store.str(m, "Id")));
        JsonObject data = new JsonObject();
        data.addProperty("IntegralAvailable", sum(all));
        data.addProperty("TotalCount", all.size());
        data.add("Bills", page(req, all));
        return Reply.ok(data);
    }

    /**
     * Query thirdAreaId, pageNo, limit: the rank the total experience reaches, the next rank, and
     * IntegralDifference, the way from this rank to the next in percent (100 at the top rank).
     */
    static JsonElement getMyHonor(Router.Req req) {
        JsonObject m = req.member();
        String area = req.param("thirdAreaId");
        if (area == null || area.isEmpty()) return Reply.bad("请先选择小区");
        List<JsonObject> all = newestFirst(req.store.where("honorRecords", "MemberId", Store.str(m, "Id"), "ThirdAreaId", area));
        int total = sum(all);
        JsonObject rank = null;
        JsonObject next = null;
        for (JsonObject r : req.store.table("honorRanks")) {
            if (r.get("MinIntegral").getAsInt() <= total) {
                if (rank == null || r.get("MinIntegral").getAsInt() > rank.get("MinIntegral").getAsInt()) rank = r;
            } else if (next == null || r.get("MinIntegral").getAsInt() < next.get("MinIntegral").getAsInt()) {
                next = r;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("RankName", rank == null ? "" : Store.str(rank, "Name"));
        data.addProperty("NextRankName", next == null ? "" : Store.str(next, "Name"));
        data.addProperty("TotalIntegral", total);
        double difference = 100;
        if (next != null) {
            int from = rank == null ? 0 : rank.get("MinIntegral").getAsInt();
            difference = (total - from) * 100.0 / (next.get("MinIntegral").getAsInt() - from);
        }
        data.addProperty("IntegralDifference", difference);
        data.add("MemberHonor", page(req, all));
        return Reply.ok(data);
    }

    /** The help categories: [{Id, Title}], in their Sort order. */
    static JsonElement getHelpCenterList(Router.Req req) {
        req.member();
        List<JsonObject> all = new ArrayList<>(req.store.table("helpCategories"));
        all.sort((a, b) -> a.get("Sort").getAsInt() - b.get("Sort").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject c : all) list.add(idAndTitle(c));
        return Reply.ok(list);
    }

    /** Query categoryId: {Helps: [{Id, Title}]}. */
    static JsonElement getProblemList(Router.Req req) {
        req.member();
        String categoryId = req.param("categoryId");
        if (req.store.find("helpCategories", "Id", categoryId) == null) return Reply.bad("帮助分类不存在");
        JsonArray helps = new JsonArray();
        for (JsonObject p : req.store.where("helpProblems", "CategoryId", categoryId)) helps.add(idAndTitle(p));
        JsonObject data = new JsonObject();
        data.add("Helps", helps);
        return Reply.ok(data);
    }

    /** Path id: the member's own Id. [{Id, AreaName, SecondTubeId, Lat, Lng}] of his areas. */
    static JsonElement myThirdArea(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("id").equals(Store.str(m, "Id"))) return Reply.bad("无权查看");
        JsonArray list = new JsonArray();
        for (String areaId : areaIds(req.store, m)) {
            JsonObject area = req.store.area(areaId);
            if (area == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("Id", areaId);
            r.addProperty("AreaName", Store.str(area, "Name"));
            r.addProperty("SecondTubeId", Store.str(area, "SecondTubeId"));
            JsonObject loc = req.store.find("areaLocations", "ThirdAreaId", areaId);
            if (loc != null) {
                r.add("Lat", loc.get("Lat"));
                r.add("Lng", loc.get("Lng"));
            }
            list.add(r);
        }
        return Reply.ok(list);
    }

    /**
     * Path id: the member's own Id. {DevList: [...]}: the doors of the area on his account, the
     * ones the door service lets him open (DoorCalls); certified members only.
     */
    /** The member's areas: his "memberAreas" rows, else the area on his account. */
    static List<String> areaIds(Store s, JsonObject m) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : s.where("memberAreas", "MemberId", Store.str(m, "Id"))) ids.add(Store.str(row, "ThirdAreaId"));
        if (ids.isEmpty() && Store.str(m, "ThirdAreaId") != null) ids.add(Store.str(m, "ThirdAreaId"));
        return ids;
    }

    private static List<JsonObject> pointRecords(Router.Req req, JsonObject m) {
        String area = req.param("thirdAreaId");
        return newestFirst(req.store.where("pointRecords", "MemberId", Store.str(m, "Id"), "ThirdAreaId", area == null ? "" : area));
    }

    /** Income (IsAdd true) minus spending. */
    private static int sum(List<JsonObject> rows) {
        int total = 0;
        for (JsonObject r : rows) {
            int v = r.get("Integral").getAsInt();
            total += r.has("IsAdd") && !r.get("IsAdd").getAsBoolean() ? -v : v;
        }
        return total;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> String.valueOf(Store.str(b, "CreateTime")).compareTo(String.valueOf(Store.str(a, "CreateTime"))));
        return rows;
    }

    private static JsonArray page(Router.Req req, List<JsonObject> all) {
        JsonArray out = new JsonArray();
        for (JsonObject row : Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", Math.max(all.size(), 1)))) {
            out.add(row);
        }
        return out;
    }

    private static JsonObject idAndTitle(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", Store.str(row, "Id"));
        o.addProperty("Title", Store.str(row, "Title"));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
