package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Part of the stand-in for the app's server (test code, not app code): payments. Charities
 * ("charities"), monthly property fees ("propertyFees") and agent fees — water, electricity, gas
 * paid through the property — ("agentFees") are seeded per room; a member sees the fees of their
 * own RoomId. Calls: getLoveList, CharityOrder, MyCharityRecords, FeeRecords, PropertyFeeOrder,
 * MyFeeOrders, SearchFeeOrder, AgentFeeList (the payStatus form), AgentFeeOrder, SignInfo
 * (alipay, weixin), and Alipay's and WeChat's notifications of a paid order.
 * <p>
 * A fee is in one of three states, the "type"/"payStatus" the lists ask for: 0 not yet ordered,
 * 1 in an order waiting for payment, 2 paid (its PayStatus 1). Each order ("payOrders": Kind
 * property | agent | charity, Items, Amount, PayStatus 0/1, PayWay, PrepayId) stays unpaid until
 * the payment service reports it paid: SignInfo's Alipay order string carries notify_url, which
 * the Alipay stand-in calls when (and only when) a test has set it to answer paid; WeChat's
 * prepay id is kept on the order, and the WeChat stand-in, set likewise, reports it paid to
 * Payment/weixin/Notify.
 */
final class PayCalls {

    private PayCalls() {
    }

    static void register(Router r) {
        r.get("Charity/CharityLists", PayCalls::loveList);
        r.post("CharityOrder", PayCalls::charityOrder);
        r.get("MyCharityRecords/{Id}", PayCalls::myCharityRecords);
        r.get("FeeRecords", PayCalls::feeRecords);
        r.post("PropertyFeeOrder", PayCalls::propertyFeeOrder);
        r.get("MyFeeOrders", PayCalls::myFeeOrders);
        r.get("SearchFeeOrder", PayCalls::searchFeeOrder);
        r.get("AgentFeeList/{memberId}", PayCalls::agentFeeList);
        r.post("AgentFeeOrder", PayCalls::agentFeeOrder);
        r.post("Payment/{paymentCode}/SignInfo/{orderId}", PayCalls::signInfo);
        r.post("Payment/alipay/Notify", PayCalls::alipayNotify);
        r.post("Payment/weixin/Notify", PayCalls::weixinNotify);
    }

    // ---- charities ----

    /** Query pageNo, limit; data {TotalCount, Charity: [{Id, Title, Amount}]}. */
    static JsonElement loveList(Router.Req req) {
        req.member();
        List<JsonObject> all = req.store.table("charities");
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", all.size());
        data.add("Charity", array(Store.page(all, req.intParam("pageNo", 1), req.intParam("limit", 10))));
        return Reply.ok(data);
    }

    /** Form charityId, SecondTubeId, ThirdAreaId; an unpaid order for the charity's amount, data {Id}. */
    static JsonElement charityOrder(Router.Req req) {
        JsonObject m = req.member();
        JsonObject charity = req.store.find("charities", "Id", req.param("charityId"));
        if (charity == null) return Reply.bad("捐赠项目不存在");
        JsonObject order = newOrder(req, m, "charity", Double.parseDouble(Store.str(charity, "Amount")));
        order.addProperty("SecondTubeId", req.param("SecondTubeId"));
        order.addProperty("ThirdAreaId", req.param("ThirdAreaId"));
        order.addProperty("CharityId", Store.str(charity, "Id"));
        order.addProperty("Title", Store.str(charity, "Title"));
        return idOf(order);
    }

    /** The member's paid donations (in the area asked for): data {TotalCount, Charity: [{Title, Amount}]}. */
    static JsonElement myCharityRecords(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("Id").equals(Store.str(m, "Id"))) return Reply.bad("无权查看");
        String area = req.param("ThirdAreaId");
        JsonArray list = new JsonArray();
        for (JsonObject o : req.store.where("payOrders", "MemberId", Store.str(m, "Id"), "Kind", "charity", "PayStatus", "1")) {
            if (area != null && !area.isEmpty() && !area.equals(Store.str(o, "ThirdAreaId"))) continue;
            JsonObject c = new JsonObject();
            c.addProperty("Title", Store.str(o, "Title"));
            c.addProperty("Amount", money(o.get("Amount").getAsDouble()));
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", list.size());
        data.add("Charity", list);
        return Reply.ok(data);
    }

    // ---- property fees ----

    /** Query type (0 / 1 / 2, see above), thirdAreaId, month (yyyyMM, optional), pageNo, limit. */
    static JsonElement feeRecords(Router.Req req) {
        JsonObject m = req.member();
        String type = req.param("type");
        if (type == null || !type.matches("[012]")) return Reply.bad("账单类型错误");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fee : memberFees(req, m, "propertyFees", req.param("thirdAreaId"))) {
            if (state(fee).equals(type) && monthIs(Store.str(fee, "MonthFee"), req.param("month"))) {
                rows.add(feeView(req.store, fee, false));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", rows.size());
        data.add("PropertyFees", array(Store.page(rows, req.intParam("pageNo", 1), req.intParam("limit", 15))));
        return Reply.ok(data);
    }

    /** Body {SecondTubeId, ThirdAreaId, PropertyFeeId: [ids]}: one unpaid order for those fees, data {Id}. */
    static JsonElement propertyFeeOrder(Router.Req req) {
        JsonObject m = req.member();
        JsonElement ids = req.json().get("PropertyFeeId");
        List<String> list = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) list.add(e.getAsString());
        }
        return feeOrder(req, m, "property", "propertyFees", list);
    }

    /** Query orderType "1" (waiting for payment) or "2" (paid), thirdAreaId, pageNo, limit. */
    static JsonElement myFeeOrders(Router.Req req) {
        JsonObject m = req.member();
        String type = req.param("orderType");
        if (!"1".equals(type) && !"2".equals(type)) return Reply.bad("订单类型错误");
        return feeOrders(req, m, "1".equals(type) ? "0" : "1", null);
    }

    /** Query monthFee (yyyyMM), thirdAreaId, pageNo, limit: the orders waiting for payment with a fee of that month. */
    static JsonElement searchFeeOrder(Router.Req req) {
        JsonObject m = req.member();
        String month = req.param("monthFee");
        if (month == null || month.isEmpty()) return Reply.bad("请输入月份号");
        return feeOrders(req, m, "0", month);
    }

    private static JsonElement feeOrders(Router.Req req, JsonObject m, String payStatus, String month) {
        String area = req.param("thirdAreaId");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : req.store.where("payOrders", "MemberId", Store.str(m, "Id"), "Kind", "property", "PayStatus", payStatus)) {
            if (area != null && !area.isEmpty() && !area.equals(Store.str(o, "ThirdAreaId"))) continue;
            JsonArray fees = new JsonArray();
            boolean monthFound = month == null;
            for (JsonObject fee : items(req.store, o, "propertyFees")) {
                fees.add(feeView(req.store, fee, true));
                monthFound |= monthIs(Store.str(fee, "MonthFee"), month);
            }
            if (!monthFound) continue;
            JsonObject v = new JsonObject();
            v.addProperty("Id", Store.str(o, "Id"));
            v.addProperty("Amount", o.get("Amount").getAsDouble());
            v.addProperty("CreateTime", Store.str(o, "CreateTime"));
            v.add("PropertyFees", fees);
            orders.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", orders.size());
        data.add("Orders", array(Store.page(orders, req.intParam("pageNo", 1), req.intParam("limit", 15))));
        return Reply.ok(data);
    }

    // ---- agent fees ----

    /**
     * Path memberId (the caller); query payStatus 0 / 2 (the fees) or 1 (the orders waiting for
     * payment, one row each: Id is the order's, amounts summed, months joined by ","), thirdAreaId,
     * month (optional), pageNo, limit.
     */
    static JsonElement agentFeeList(Router.Req req) {
        JsonObject m = req.member();
        if (!req.path("memberId").equals(Store.str(m, "Id"))) return Reply.bad("无权查看");
        String status = req.param("payStatus");
        if (status == null || !status.matches("[012]")) return Reply.bad("缴费状态错误");
        String month = req.param("month");
        List<JsonObject> rows = new ArrayList<>();
        if (status.equals("1")) {
            String area = req.param("thirdAreaId");
            for (JsonObject o : req.store.where("payOrders", "MemberId", Store.str(m, "Id"), "Kind", "agent", "PayStatus", "0")) {
                if (area != null && !area.isEmpty() && !area.equals(Store.str(o, "ThirdAreaId"))) continue;
                JsonObject row = null;
                boolean monthFound = false;
                for (JsonObject fee : items(req.store, o, "agentFees")) {
                    JsonObject v = agentView(req.store, fee);
                    monthFound |= monthIs(Store.str(fee, "Month"), month);
                    if (row == null) {
                        row = v;
                        row.addProperty("Id", Store.str(o, "Id"));
                    } else {
                        row.addProperty("Month", Store.str(row, "Month") + "," + Store.str(v, "Month"));
                        for (String f : new String[]{"WaterFees", "ElectricityFees", "GasFees"}) {
                            row.addProperty(f, row.get(f).getAsDouble() + v.get(f).getAsDouble());
                        }
                    }
                }
                if (row == null || !monthFound) continue;
                row.addProperty("TotalFee", o.get("Amount").getAsDouble());
                rows.add(row);
            }
        } else {
            for (JsonObject fee : memberFees(req, m, "agentFees", req.param("thirdAreaId"))) {
                if (state(fee).equals(status) && monthIs(Store.str(fee, "Month"), month)) rows.add(agentView(req.store, fee));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", rows.size());
        data.add("AgentFeeList", array(Store.page(rows, req.intParam("pageNo", 1), req.intParam("limit", 15))));
        return Reply.ok(data);
    }

    /** Body {SecondTubeId, ThirdAreaId, Ids: "a,b,c"}: one unpaid order for those fees, data {Id}. */
    static JsonElement agentFeeOrder(Router.Req req) {
        JsonObject m = req.member();
        String ids = req.field("Ids");
        List<String> list = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) list.add(id);
        }
        return feeOrder(req, m, "agent", "agentFees", list);
    }

    // ---- paying ----

    /**
     * Path paymentCode alipay | weixin, orderId; data is the signed text handed to the payment
     * app: Alipay's order string (with notify_url) or WeChat's PayReq fields as JSON.
     */
    static JsonElement signInfo(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = req.store.find("payOrders", "Id", req.path("orderId"));
        if (o == null || !Store.str(m, "Id").equals(Store.str(o, "MemberId"))) return Reply.bad("订单不存在");
        if ("1".equals(Store.str(o, "PayStatus"))) return Reply.bad("订单已支付");
        String code = req.path("paymentCode");
        String amount = money(o.get("Amount").getAsDouble());
        if (code.equals("alipay")) {
            String unsigned = "app_id=stub-alipay-app&out_trade_no=" + Store.str(o, "Id")
                    + "&total_amount=" + amount
                    + "&subject=" + enc(subject(o))
                    + "&notify_url=" + enc(System.getProperty(StubServer.API_URL_PROPERTY) + "Payment/alipay/Notify");
            o.addProperty("PayWay", code);
            return Reply.ok(unsigned + "&sign=" + sha256(unsigned));
        }
        if (code.equals("weixin")) {
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "stub-wx-app");
            pay.addProperty("partnerid", "stub-wx-mch");
            o.addProperty("PrepayId", "wx" + Store.str(o, "Id"));
            pay.addProperty("prepayid", Store.str(o, "PrepayId"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", sha256(pay.toString()));
            o.addProperty("PayWay", code);
            return Reply.ok(pay.toString());
        }
        return Reply.bad("不支持的支付方式");
    }

    /** Alipay's notification (form out_trade_no, total_amount, trade_status): the order and its fees become paid. */
    static JsonElement alipayNotify(Router.Req req) {
        JsonObject o = req.store.find("payOrders", "Id", req.param("out_trade_no"));
        if (o == null) return Reply.bad("订单不存在");
        if (!money(o.get("Amount").getAsDouble()).equals(req.param("total_amount"))) return Reply.bad("金额不符");
        if ("TRADE_SUCCESS".equals(req.param("trade_status"))) paid(req.store, o);
        return Reply.ok("success", null);
    }

    /** WeChat's notification (form prepay_id, result_code): the order SignInfo gave that prepay id becomes paid. */
    static JsonElement weixinNotify(Router.Req req) {
        JsonObject o = req.store.find("payOrders", "PrepayId", req.param("prepay_id"));
        if (o == null) return Reply.bad("订单不存在");
        if ("SUCCESS".equals(req.param("result_code"))) paid(req.store, o);
        return Reply.ok("success", null);
    }

    /** The order and its fees become paid, once. */
    private static void paid(Store s, JsonObject o) {
        if ("1".equals(Store.str(o, "PayStatus"))) return;
        o.addProperty("PayStatus", 1);
        o.addProperty("PaidTime", now());
        String kind = Store.str(o, "Kind");
        if (!kind.equals("charity")) {
            for (JsonObject fee : items(s, o, kind.equals("agent") ? "agentFees" : "propertyFees")) {
                fee.addProperty("PayStatus", 1);
            }
        }
    }

    // ---- helpers ----

    /** Orders the member's not-yet-ordered fees of the given ids; refuses the whole order if one is not. */
    private static JsonElement feeOrder(Router.Req req, JsonObject m, String kind, String table, List<String> ids) {
        if (ids.isEmpty()) return Reply.bad("请选择要缴费的账单");
        String roomId = Store.str(m, "RoomId");
        List<JsonObject> fees = new ArrayList<>();
        double amount = 0;
        for (String id : ids) {
            JsonObject fee = req.store.find(table, "Id", id);
            if (fee == null || roomId == null || !roomId.equals(Store.str(fee, "RoomId"))) return Reply.bad("账单不存在：" + id);
            if (!state(fee).equals("0") || fees.contains(fee)) return Reply.bad("账单已缴费或已在缴费中：" + id);
            fees.add(fee);
            amount += total(fee);
        }
        JsonObject order = newOrder(req, m, kind, amount);
        order.addProperty("SecondTubeId", req.field("SecondTubeId"));
        order.addProperty("ThirdAreaId", req.field("ThirdAreaId"));
        JsonArray items = new JsonArray();
        for (JsonObject fee : fees) {
            items.add(Store.str(fee, "Id"));
            fee.addProperty("OrderId", Store.str(order, "Id"));
        }
        order.add("Items", items);
        return idOf(order);
    }

    private static JsonObject newOrder(Router.Req req, JsonObject m, String kind, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", req.store.newId("po"));
        o.addProperty("Kind", kind);
        o.addProperty("MemberId", Store.str(m, "Id"));
        o.addProperty("Amount", amount);
        o.addProperty("PayStatus", 0);
        o.addProperty("CreateTime", now());
        return req.store.insert("payOrders", o);
    }

    private static JsonObject idOf(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("Id", Store.str(order, "Id"));
        return Reply.ok(data);
    }

    /** 0 not ordered, 1 in an order waiting for payment, 2 paid. */
    private static String state(JsonObject fee) {
        if ("1".equals(Store.str(fee, "PayStatus"))) return "2";
        return fee.has("OrderId") ? "1" : "0";
    }

    /** The fees of the member's room in thirdAreaId, by month. */
    private static List<JsonObject> memberFees(Router.Req req, JsonObject m, String table, String thirdAreaId) {
        String roomId = Store.str(m, "RoomId");
        List<JsonObject> out = new ArrayList<>();
        JsonObject room = roomId == null ? null : room(req.store, roomId);
        if (room == null || !Store.str(room, "AreaId").equals(thirdAreaId)) return out;
        out.addAll(req.store.where(table, "RoomId", roomId));
        out.sort((a, b) -> month(a).compareTo(month(b)));
        return out;
    }

    private static String month(JsonObject fee) {
        return fee.has("MonthFee") ? Store.str(fee, "MonthFee") : Store.str(fee, "Month");
    }

    /** An empty query matches every month; "2017-05" and "201705" are the same month. */
    private static boolean monthIs(String month, String query) {
        return query == null || query.isEmpty() || query.replace("-", "").equals(month);
    }

    private static List<JsonObject> items(Store s, JsonObject order, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : order.getAsJsonArray("Items")) out.add(s.find(table, "Id", id.getAsString()));
        return out;
    }

    /** Names of the room: AreaId, Community, Building, Unit, RoomNumber; null if no such room. */
    private static JsonObject room(Store s, String roomId) {
        for (JsonObject area : s.table("areas")) {
            for (JsonElement b : area.getAsJsonArray("buildings")) {
                for (JsonElement u : b.getAsJsonObject().getAsJsonArray("units")) {
                    for (JsonElement r : u.getAsJsonObject().getAsJsonArray("rooms")) {
                        if (!roomId.equals(Store.str(r.getAsJsonObject(), "Id"))) continue;
                        JsonObject v = new JsonObject();
                        v.addProperty("AreaId", Store.str(area, "Id"));
                        v.addProperty("Community", Store.str(area, "Name"));
                        v.addProperty("Building", Store.str(b.getAsJsonObject(), "Name"));
                        v.addProperty("Unit", Store.str(u.getAsJsonObject(), "Name"));
                        v.addProperty("RoomNumber", Store.str(r.getAsJsonObject(), "Name"));
                        return v;
                    }
                }
            }
        }
        return null;
    }

    private static double cost(JsonObject fee) {
        return Double.parseDouble(Store.str(fee, "Area")) * Double.parseDouble(Store.str(fee, "Price"));
    }

    private static double total(JsonObject fee) {
        if (fee.has("MonthFee")) {
            return cost(fee) + fee.get("RoomCharge").getAsDouble() + fee.get("ParkingFee").getAsDouble();
        }
        return fee.get("WaterFees").getAsDouble() + fee.get("ElectricityFees").getAsDouble() + fee.get("GasFees").getAsDouble();
    }

    /**
     * A property fee as FeeRecord reads it. In an order's list (inOrder) Price is what the line
     * charges, as the order screens show it; in FeeRecords it is the price per square metre.
     */
    private static JsonObject feeView(Store s, JsonObject fee, boolean inOrder) {
        JsonObject v = room(s, Store.str(fee, "RoomId"));
        v.remove("AreaId");
        String month = Store.str(fee, "MonthFee");
        v.addProperty("Id", Store.str(fee, "Id"));
        v.addProperty("MonthFee", month);
        v.addProperty("ShowTime", month.substring(0, 4) + "-" + month.substring(4));
        v.addProperty("Area", Store.str(fee, "Area"));
        v.addProperty("FeePrice", Double.parseDouble(Store.str(fee, "Price")));
        v.addProperty("Price", inOrder ? money(total(fee)) : Store.str(fee, "Price"));
        v.addProperty("Cost", cost(fee));
        v.add("RoomCharge", fee.get("RoomCharge"));
        v.add("ParkingFee", fee.get("ParkingFee"));
        v.addProperty("TotalFee", total(fee));
        v.addProperty("PayStatus", "1".equals(Store.str(fee, "PayStatus")) ? 1 : 0);
        v.addProperty("CreateTime", Store.str(fee, "CreateTime"));
        return v;
    }

    /** An agent fee as AgentFeeOrderList.AgentFeeListBean reads it. */
    private static JsonObject agentView(Store s, JsonObject fee) {
        JsonObject room = room(s, Store.str(fee, "RoomId"));
        JsonObject v = new JsonObject();
        v.addProperty("Id", Store.str(fee, "Id"));
        v.add("Community", room.get("Community"));
        v.add("Building", room.get("Building"));
        v.add("RoomNumber", room.get("RoomNumber"));
        v.addProperty("Month", Store.str(fee, "Month"));
        v.add("WaterFees", fee.get("WaterFees"));
        v.add("ElectricityFees", fee.get("ElectricityFees"));
        v.add("GasFees", fee.get("GasFees"));
        v.addProperty("TotalFee", total(fee));
        return v;
    }

    private static String subject(JsonObject o) {
        switch (Store.str(o, "Kind")) {
            case "charity": return "爱心捐赠-" + Store.str(o, "Title");
            case "agent": return "代缴费";
            case "mall": return "商城订单";
            default: return "物业费";
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
