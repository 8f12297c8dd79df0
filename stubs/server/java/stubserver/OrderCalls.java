package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's server (test code, not app code): the shop's orders —
 * orderCalculate, orderSubmit, getOrderList, getOrderDetail, cancelOrder, notifyFahuo,
 * confirmReceipt, deleteOrder, commitEvaluation, getOrderEvaluation, postRefund, resetRefundInfo,
 * getRefund, deleteRefund. Goods, prices and stock come from ShopCalls' "goods".
 * <p>
 * An order is a "payOrders" row of Kind "mall", so the payment calls (SignInfo and the payment
 * service's notification, in PayCalls) sign and mark it paid like any other order: Amount is what
 * is paid (PayFee), PayStatus 0/1, Items empty. Its OrderStatus: 0 unpaid, 1 paid (the
 * notification's PayStatus 1 moves it there), 2 shipped (the shop's side), 3 received, 4 closed
 * (cancelled), -1 deleted; EvaluateStatus 1 once evaluated. A goods line's RefundStatus (and the
 * order's) is 1 while a refund is applied for; the refund itself ("refunds") has RefundStatus
 * 0 under review, 1 revoked, 2 reviewed, 3 done.
 */
final class OrderCalls {

    /** What one integral point is worth, in yuan. */
    private static final double INTEGRAL_RATE = 0.01;

    private OrderCalls() {
    }

    static void register(Router r) {
        r.post("Mall/OrderCalculation", OrderCalls::orderCalculate);
        r.post("Mall/Order", OrderCalls::orderSubmit);
        r.get("Mall/Order", OrderCalls::getOrderList);
        r.get("Mall/Order/{Id}", OrderCalls::getOrderDetail);
        r.patch("Order/{Id}/Cancel", OrderCalls::cancelOrder);
        r.post("Order/{Id}/Remind", OrderCalls::notifyFahuo);
        r.patch("Order/{Id}/Complete", OrderCalls::confirmReceipt);
        r.delete("Order/{Id}", OrderCalls::deleteOrder);
        r.post("Order/{Id}/Evaluate", OrderCalls::commitEvaluation);
        r.get("Order/{Id}/Evaluate", OrderCalls::getOrderEvaluation);
        r.post("Order/Refund", OrderCalls::postRefund);
        r.patch("Order/Refund", OrderCalls::resetRefundInfo);
        r.get("Order/Refund", OrderCalls::getRefund);
        r.delete("Order/Refund/{Id}", OrderCalls::deleteRefund);
    }

    // ---- placing an order ----

    /**
     * Body {CartIds: [ids]} (from the cart) or {IsFromCart: 0, SingleGoods: [{SingleGoodsId,
     * Quantity}]}, and AddressId (optional; else the member's default address). The goods of one
     * shop only. data: OrderCalculate.
     */
    static JsonElement orderCalculate(Router.Req req) {
        JsonObject m = req.member();
        JsonObject body = req.json();
        List<JsonObject> lines = new ArrayList<>();
        if (body.has("CartIds")) {
            for (JsonElement id : body.getAsJsonArray("CartIds")) {
                JsonObject row = req.store.find("carts", "Id", id.getAsString());
                if (row == null || !Store.str(m, "Id").equals(Store.str(row, "MemberId"))) return Reply.bad("购物车里没有该商品");
                lines.add(want(Store.str(row, "SingleGoodsId"), row.get("Quantity").getAsInt()));
            }
        } else if (body.has("SingleGoods")) {
            for (JsonElement e : body.getAsJsonArray("SingleGoods")) {
                JsonObject o = e.getAsJsonObject();
                lines.add(want(Store.str(o, "SingleGoodsId"), o.get("Quantity").getAsInt()));
            }
        }
        JsonObject priced = price(req.store, lines);
        if (priced.has("error")) return Reply.bad(Store.str(priced, "error"));
        JsonObject shop = req.store.find("merchants", "Id", Store.str(priced, "ShopId"));
        JsonObject goods = new JsonObject();
        goods.add("TotalQuantity", priced.get("TotalQuantity"));
        goods.add("List", priced.get("List"));
        JsonObject data = new JsonObject();
        data.add("ShopName", shop.get("Name"));
        JsonObject address = address(req.store, m, req.field("AddressId"));
        if (address != null) data.add("Address", address);
        data.add("Goods", goods);
        data.add("GoodsAmount", priced.get("GoodsAmount"));
        data.addProperty("ShippingFee", shop.get("ShippingFee").getAsDouble());
        data.addProperty("AvailableIntegral", integral(m));
        data.addProperty("IntegralDiscountRate", INTEGRAL_RATE);
        return Reply.ok(data);
    }

    /**
     * Body {Province, City, District, Street, Address, Consignee, RegionName, Tel, Goods: [{Id:
     * SingleGoodsId, Quantity}], Memo, Integral}: an unpaid order; the stock is taken and the
     * variants leave the member's cart. data: OrderSubmit.
     */
    static JsonElement orderSubmit(Router.Req req) {
        JsonObject m = req.member();
        JsonObject body = req.json();
        for (String f : new String[]{"Consignee", "Tel", "Address"}) {
            String v = req.field(f);
            if (v == null || v.isEmpty()) return Reply.bad("请先选择收货地址!");
        }
        List<JsonObject> lines = new ArrayList<>();
        if (body.has("Goods")) {
            for (JsonElement e : body.getAsJsonArray("Goods")) {
                JsonObject o = e.getAsJsonObject();
                lines.add(want(Store.str(o, "Id"), o.get("Quantity").getAsInt()));
            }
        }
        JsonObject priced = price(req.store, lines);
        if (priced.has("error")) return Reply.bad(Store.str(priced, "error"));
        int points = body.has("Integral") ? body.get("Integral").getAsInt() : 0;
        double goodsAmount = priced.get("GoodsAmount").getAsDouble();
        if (points < 0 || points > integral(m) || points * INTEGRAL_RATE > goodsAmount) return Reply.bad("积分不足");
        JsonObject shop = req.store.find("merchants", "Id", Store.str(priced, "ShopId"));
        double shipping = shop.get("ShippingFee").getAsDouble();
        double integralMoney = round(points * INTEGRAL_RATE);
        double payFee = round(goodsAmount + shipping - integralMoney);

        JsonArray orderGoods = new JsonArray();
        for (JsonElement e : priced.getAsJsonArray("List")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            JsonObject single = ShopCalls.single(req.store, Store.str(l, "SingleGoodsId"));
            single.addProperty("Stock", single.get("Stock").getAsInt() - l.get("Quantity").getAsInt());
            l.addProperty("Unit", "件");
            l.addProperty("RefundType", 0);
            l.addProperty("RefundStatus", 0);
            l.addProperty("MaxRefundAmount", round(l.get("Price").getAsDouble() * l.get("Quantity").getAsInt()));
            l.addProperty("SumIntegralDiscount", 0);
            l.addProperty("PointCount", 0);
            orderGoods.add(l);
            req.store.table("carts").removeAll(req.store.where("carts", "MemberId", Store.str(m, "Id"),
                    "SingleGoodsId", Store.str(l, "SingleGoodsId")));
        }
        String now = ShopCalls.now();
        JsonObject o = new JsonObject();
        o.addProperty("Id", req.store.newId("order"));
        o.addProperty("OrderNo", "M" + now.replaceAll("\\D", "") + String.format(Locale.US, "%04d", req.store.table("payOrders").size() + 1));
        o.addProperty("Kind", "mall");
        o.addProperty("MemberId", Store.str(m, "Id"));
        o.add("ShopId", shop.get("Id"));
        o.add("ShopName", shop.get("Name"));
        o.addProperty("SourceType", "app");
        o.addProperty("OrderStatus", 0);
        o.addProperty("ShippingStatus", 0);
        o.addProperty("PayStatus", 0);
        o.addProperty("EvaluateStatus", 0);
        o.addProperty("RefundStatus", 0);
        o.addProperty("GoodsAmount", goodsAmount);
        o.addProperty("ShippingFee", shipping);
        o.addProperty("PointCount", points);
        o.addProperty("IntegralMoney", integralMoney);
        o.addProperty("PayFee", payFee);
        o.addProperty("Amount", payFee);
        for (String f : new String[]{"Consignee", "RegionName", "Address", "Tel", "Memo"}) {
            String v = req.field(f);
            if (v != null) o.addProperty(f, v);
        }
        o.addProperty("CreateTime", now);
        o.addProperty("CanRemind", true);
        o.add("OrderGoods", orderGoods);
        o.add("Items", new JsonArray());
        req.store.insert("payOrders", o);

        JsonObject data = new JsonObject();
        data.add("Id", o.get("Id"));
        data.add("OrderNo", o.get("OrderNo"));
        data.addProperty("CreateTime", now);
        data.addProperty("PayFee", money(payFee));
        data.addProperty("CurrentServerTime", now);
        return Reply.ok(data);
    }

    // ---- reading orders ----

    /**
     * Query orderType (0 all, 1 unpaid, 2 paid or shipped, 3 received and not evaluated), pageNo,
     * limit, keywords (in the order number, the shop's or a goods' name). Newest first; data:
     * OrderListBean {TotalCount, Orders}.
     */
    static JsonElement getOrderList(Router.Req req) {
        JsonObject m = req.member();
        int type = req.intParam("orderType", 0);
        String keywords = req.param("keywords");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = req.store.where("payOrders", "MemberId", Store.str(m, "Id"), "Kind", "mall");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = sync(all.get(i));
            int status = o.get("OrderStatus").getAsInt();
            if (status == -1) continue;
            if (type == 1 && status != 0) continue;
            if (type == 2 && status != 1 && status != 2) continue;
            if (type == 3 && (status != 3 || o.get("EvaluateStatus").getAsInt() != 0)) continue;
            if (keywords != null && !keywords.isEmpty() && !matches(o, keywords)) continue;
            rows.add(o);
        }
        JsonArray orders = new JsonArray();
        for (JsonObject o : Store.page(rows, req.intParam("pageNo", 1), req.intParam("limit", 10))) orders.add(view(o));
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", rows.size());
        data.add("Orders", orders);
        return Reply.ok(data);
    }

    /** data: OrderDetailBean, with CurrentServerTime, MemberPoint and PaymentName. */
    static JsonElement getOrderDetail(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = order(req, m);
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        JsonObject v = view(o);
        v.addProperty("CurrentServerTime", ShopCalls.now());
        v.addProperty("MemberPoint", integral(m));
        String way = Store.str(o, "PayWay");
        v.addProperty("PaymentName", "1".equals(Store.str(o, "PayStatus")) ? ("weixin".equals(way) ? "微信支付" : "支付宝支付") : "");
        return Reply.ok(v);
    }

    // ---- an order's states ----

    /** Unpaid → closed; the stock comes back. */
    static JsonElement cancelOrder(Router.Req req) {
        JsonObject o = order(req, req.member());
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        if (o.get("OrderStatus").getAsInt() != 0) return Reply.bad("只有待付款的订单可以取消");
        for (JsonElement e : o.getAsJsonArray("OrderGoods")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject single = ShopCalls.single(req.store, Store.str(l, "SingleGoodsId"));
            single.addProperty("Stock", single.get("Stock").getAsInt() + l.get("Quantity").getAsInt());
        }
        o.addProperty("OrderStatus", 4);
        o.addProperty("CloseTime", ShopCalls.now());
        return Reply.ok("订单已取消", null);
    }

    /** A paid order not yet shipped: the shop is reminded, once. */
    static JsonElement notifyFahuo(Router.Req req) {
        JsonObject o = order(req, req.member());
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        if (o.get("OrderStatus").getAsInt() != 1) return Reply.bad("只有待发货的订单可以提醒发货");
        if (!o.get("CanRemind").getAsBoolean()) return Reply.bad("已提醒过卖家发货");
        o.addProperty("CanRemind", false);
        o.addProperty("RemindTime", ShopCalls.now());
        return Reply.ok("提醒发货成功", null);
    }

    /** Shipped → received. */
    static JsonElement confirmReceipt(Router.Req req) {
        JsonObject o = order(req, req.member());
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        if (o.get("OrderStatus").getAsInt() != 2) return Reply.bad("订单还未发货");
        o.addProperty("OrderStatus", 3);
        o.addProperty("CompleteTime", ShopCalls.now());
        return Reply.ok("确认收货成功", null);
    }

    /** A received or closed order leaves the member's lists. */
    static JsonElement deleteOrder(Router.Req req) {
        JsonObject o = order(req, req.member());
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        int status = o.get("OrderStatus").getAsInt();
        if (status != 3 && status != 4) return Reply.bad("该订单不能删除");
        o.addProperty("OrderStatus", -1);
        return Reply.ok("订单已删除", null);
    }

    // ---- evaluations ----

    /** Body {Evaluates: [{SingleGoodsId, Score, LogisticsScore, DesMatchScore, Content}]}, one per line of a received order. */
    static JsonElement commitEvaluation(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = order(req, m);
        if (o == null || o.get("OrderStatus").getAsInt() == -1) return Reply.bad("订单不存在");
        if (o.get("OrderStatus").getAsInt() != 3) return Reply.bad("确认收货后才能评价");
        if (o.get("EvaluateStatus").getAsInt() != 0) return Reply.bad("该订单已评价");
        JsonElement list = req.json().get("Evaluates");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Reply.bad("请填写商品评价内容");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject l = orderLine(o, Store.str(ev, "SingleGoodsId"));
            if (l == null) return Reply.bad("订单里没有该商品");
            String content = Store.str(ev, "Content");
            if (content == null || content.trim().isEmpty()) return Reply.bad("请填写商品评价内容");
            JsonObject row = new JsonObject();
            row.add("OrderId", o.get("Id"));
            row.addProperty("MemberId", Store.str(m, "Id"));
            row.add("SingleGoodsId", l.get("SingleGoodsId"));
            row.addProperty("Score", Store.str(ev, "Score") == null ? "0" : Store.str(ev, "Score"));
            row.addProperty("LogisticsScore", Store.str(ev, "LogisticsScore"));
            row.addProperty("DesMatchScore", Store.str(ev, "DesMatchScore"));
            row.addProperty("Content", content);
            row.addProperty("EvaluateTime", ShopCalls.now());
            rows.add(row);
        }
        for (JsonObject row : rows) req.store.insert("evaluations", row);
        o.addProperty("EvaluateStatus", 1);
        return Reply.ok("评论成功", null);
    }

    /** data: [OrderEvaluationBean], one per evaluated line. */
    static JsonElement getOrderEvaluation(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = order(req, m);
        if (o == null) return Reply.bad("订单不存在");
        JsonArray data = new JsonArray();
        for (JsonObject ev : req.store.where("evaluations", "OrderId", Store.str(o, "Id"))) {
            JsonObject l = orderLine(o, Store.str(ev, "SingleGoodsId"));
            JsonObject v = new JsonObject();
            v.add("GoodsId", l.get("GoodsId"));
            v.add("SingleGoodsId", l.get("SingleGoodsId"));
            v.add("GoodsName", l.get("GoodsName"));
            v.add("GoodsAttribute", l.get("GoodsAttribute"));
            v.add("Price", l.get("Price"));
            v.add("Quantity", l.get("Quantity"));
            v.add("MainImage", l.get("GoodsImage"));
            v.add("Score", ev.get("Score"));
            v.add("Content", ev.get("Content"));
            v.addProperty("IsAnonymity", false);
            v.addProperty("MemberName", Store.str(m, "NickName") != null ? Store.str(m, "NickName") : Store.str(m, "UserName"));
            v.add("EvaluateTime", ev.get("EvaluateTime"));
            if (ev.has("ReplyContent")) {
                v.add("ReplyContent", ev.get("ReplyContent"));
                v.add("ReplyTime", ev.get("ReplyTime"));
            }
            data.add(v);
        }
        return Reply.ok(data);
    }

    // ---- refunds ----

    /**
     * Body {OrderId, SingleGoodsId, RefundAmount, Reason, AlipayAcount, RealName}: for a line of a
     * paid or shipped order, at most what the line cost, one open application per line.
     */
    static JsonElement postRefund(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = req.store.find("payOrders", "Id", req.field("OrderId"));
        if (o == null || !Store.str(m, "Id").equals(Store.str(o, "MemberId")) || !"mall".equals(Store.str(o, "Kind"))) {
            return Reply.bad("订单不存在");
        }
        int status = sync(o).get("OrderStatus").getAsInt();
        if (status != 1 && status != 2) return Reply.bad("该订单不能申请退款");
        JsonObject l = orderLine(o, req.field("SingleGoodsId"));
        if (l == null) return Reply.bad("订单里没有该商品");
        if (l.get("RefundStatus").getAsInt() != 0) return Reply.bad("该商品已申请退款");
        String problem = checkRefund(req, l);
        if (problem != null) return Reply.bad(problem);
        JsonObject r = new JsonObject();
        r.addProperty("RefundNo", "R" + ShopCalls.now().replaceAll("\\D", "") + String.format(Locale.US, "%04d", req.store.table("refunds").size() + 1));
        r.add("OrderId", o.get("Id"));
        r.add("SingleGoodsId", l.get("SingleGoodsId"));
        r.addProperty("MemberId", Store.str(m, "Id"));
        r.addProperty("RefundType", 0);
        r.addProperty("RefundStatus", 0);
        r.addProperty("CreateTime", ShopCalls.now());
        fillRefund(req, r);
        req.store.insert("refunds", r);
        l.addProperty("RefundStatus", 1);
        o.addProperty("RefundStatus", 1);
        return Reply.ok("申请退款成功", null);
    }

    /** Body {Id, RefundAmount, Reason, AlipayAcount, RealName}: changes an application under review. */
    static JsonElement resetRefundInfo(Router.Req req) {
        JsonObject m = req.member();
        JsonObject r = req.store.find("refunds", "Id", req.field("Id"));
        if (r == null || !Store.str(m, "Id").equals(Store.str(r, "MemberId"))) return Reply.bad("退款申请不存在");
        if (r.get("RefundStatus").getAsInt() != 0) return Reply.bad("只有审核中的申请可以修改");
        JsonObject o = req.store.find("payOrders", "Id", Store.str(r, "OrderId"));
        String problem = checkRefund(req, orderLine(o, Store.str(r, "SingleGoodsId")));
        if (problem != null) return Reply.bad(problem);
        fillRefund(req, r);
        return Reply.ok("修改申请成功", null);
    }

    /** Query orderId, singleGoodsId: the line's latest application; data: ReturnDetailBean. */
    static JsonElement getRefund(Router.Req req) {
        JsonObject m = req.member();
        JsonObject o = req.store.find("payOrders", "Id", req.param("orderId"));
        if (o == null || !Store.str(m, "Id").equals(Store.str(o, "MemberId"))) return Reply.bad("订单不存在");
        List<JsonObject> rows = req.store.where("refunds", "OrderId", Store.str(o, "Id"), "SingleGoodsId", String.valueOf(req.param("singleGoodsId")));
        if (rows.isEmpty()) return Reply.bad("该商品没有退款申请");
        JsonObject r = rows.get(rows.size() - 1);
        JsonObject l = orderLine(o, Store.str(r, "SingleGoodsId"));
        JsonObject shop = req.store.find("merchants", "Id", Store.str(o, "ShopId"));
        JsonObject goods = new JsonObject();
        goods.add("ShopName", o.get("ShopName"));
        goods.add("ShopId", o.get("ShopId"));
        for (String f : new String[]{"GoodsId", "SingleGoodsId", "GoodsName", "GoodsAttribute", "Price", "Quantity"}) goods.add(f, l.get(f));
        goods.add("MainImage", l.get("GoodsImage"));
        JsonObject detail = r.deepCopy();
        detail.remove("MemberId");
        JsonObject data = new JsonObject();
        data.add("Contacts", shop.get("Contacts"));
        data.add("ContactWay", shop.get("ContactWay"));
        data.add("ContactAdress", shop.get("ContactAdress"));
        data.add("Datail", detail);
        data.add("Goods", goods);
        return Reply.ok(data);
    }

    /** Revokes an application under review; the line (and the order, if no other is open) is free again. */
    static JsonElement deleteRefund(Router.Req req) {
        JsonObject m = req.member();
        JsonObject r = req.store.find("refunds", "Id", req.path("Id"));
        if (r == null || !Store.str(m, "Id").equals(Store.str(r, "MemberId"))) return Reply.bad("退款申请不存在");
        if (r.get("RefundStatus").getAsInt() != 0) return Reply.bad("只有审核中的申请可以撤销");
        r.addProperty("RefundStatus", 1);
        JsonObject o = req.store.find("payOrders", "Id", Store.str(r, "OrderId"));
        orderLine(o, Store.str(r, "SingleGoodsId")).addProperty("RefundStatus", 0);
        boolean open = false;
        for (JsonElement e : o.getAsJsonArray("OrderGoods")) open |= e.getAsJsonObject().get("RefundStatus").getAsInt() == 1;
        o.addProperty("RefundStatus", open ? 1 : 0);
        return Reply.ok("撤销成功", null);
    }

    // ---- helpers ----

    private static String checkRefund(Router.Req req, JsonObject line) {
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(req.field("RefundAmount")));
        } catch (NumberFormatException e) {
            return "请填写退款金额";
        }
        if (amount <= 0 || amount > line.get("MaxRefundAmount").getAsDouble()) return "退款金额不能超过" + money(line.get("MaxRefundAmount").getAsDouble()) + "元";
        for (String f : new String[]{"Reason", "AlipayAcount", "RealName"}) {
            String v = req.field(f);
            if (v == null || v.trim().isEmpty()) return "请填写完整的退款信息";
        }
        return null;
    }

    private static void fillRefund(Router.Req req, JsonObject r) {
        r.addProperty("RefundAmount", Double.parseDouble(req.field("RefundAmount")));
        for (String f : new String[]{"Reason", "AlipayAcount", "RealName"}) r.addProperty(f, req.field(f));
    }

    private static JsonObject want(String singleGoodsId, int quantity) {
        JsonObject o = new JsonObject();
        o.addProperty("SingleGoodsId", singleGoodsId);
        o.addProperty("Quantity", quantity);
        return o;
    }

    /**
     * Prices the wanted lines: {ShopId, TotalQuantity, GoodsAmount, List: [lines]}, or {error}
     * when a variant is unknown, out of stock, or from a second shop.
     */
    private static JsonObject price(Store s, List<JsonObject> wanted) {
        JsonObject out = new JsonObject();
        if (wanted.isEmpty()) {
            out.addProperty("error", "请先选择商品!");
            return out;
        }
        JsonArray list = new JsonArray();
        String shopId = null;
        int total = 0;
        double amount = 0;
        for (JsonObject w : wanted) {
            JsonObject single = ShopCalls.single(s, Store.str(w, "SingleGoodsId"));
            int quantity = w.get("Quantity").getAsInt();
            if (single == null) {
                out.addProperty("error", "商品规格不存在");
                return out;
            }
            JsonObject g = ShopCalls.goodsOf(s, single);
            if (quantity < 1 || quantity > single.get("Stock").getAsInt()) {
                out.addProperty("error", Store.str(g, "GoodsName") + " 库存不足");
                return out;
            }
            if (shopId != null && !shopId.equals(Store.str(g, "ShopId"))) {
                out.addProperty("error", "一次只能结算一个店铺的商品");
                return out;
            }
            shopId = Store.str(g, "ShopId");
            list.add(ShopCalls.line(g, single, quantity));
            total += quantity;
            amount += ShopCalls.unitPrice(single) * quantity;
        }
        out.addProperty("ShopId", shopId);
        out.addProperty("TotalQuantity", total);
        out.addProperty("GoodsAmount", round(amount));
        out.add("List", list);
        return out;
    }

    /** The member's address with this id, else their default one, else null (addresses of AddressCalls). */
    private static JsonObject address(Store s, JsonObject m, String id) {
        JsonObject fallback = null;
        for (JsonObject a : s.where("addresses", "MemberId", Store.str(m, "Id"))) {
            if (id != null && id.equals(Store.str(a, "Id"))) return view(a, "MemberId");
            if (a.has("IsDefault") && a.get("IsDefault").getAsBoolean()) fallback = a;
        }
        return fallback == null || (id != null && !id.isEmpty()) ? null : view(fallback, "MemberId");
    }

    /** The path's order if it is one of the member's shop orders, else null. */
    private static JsonObject order(Router.Req req, JsonObject m) {
        JsonObject o = req.store.find("payOrders", "Id", req.path("Id"));
        if (o == null || !Store.str(m, "Id").equals(Store.str(o, "MemberId")) || !"mall".equals(Store.str(o, "Kind"))) return null;
        return sync(o);
    }

    /** An unpaid order the payment service has since reported paid (PayStatus 1) is paid. */
    private static JsonObject sync(JsonObject o) {
        if (o.get("OrderStatus").getAsInt() == 0 && "1".equals(Store.str(o, "PayStatus"))) {
            o.addProperty("OrderStatus", 1);
            o.addProperty("PayTime", o.has("PaidTime") ? Store.str(o, "PaidTime") : ShopCalls.now());
        }
        return o;
    }

    private static JsonObject orderLine(JsonObject o, String singleGoodsId) {
        for (JsonElement e : o.getAsJsonArray("OrderGoods")) {
            if (Store.str(e.getAsJsonObject(), "SingleGoodsId").equals(singleGoodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean matches(JsonObject o, String keywords) {
        if (Store.str(o, "OrderNo").contains(keywords) || Store.str(o, "ShopName").contains(keywords)) return true;
        for (JsonElement e : o.getAsJsonArray("OrderGoods")) {
            if (Store.str(e.getAsJsonObject(), "GoodsName").contains(keywords)) return true;
        }
        return false;
    }

    /** An order as OrdersBean / OrderDetailBean read it (without the payment's own fields). */
    private static JsonObject view(JsonObject o) {
        return view(o, "Kind", "MemberId", "Amount", "Items", "PayWay", "PaidTime");
    }

    private static JsonObject view(JsonObject row, String... drop) {
        JsonObject v = row.deepCopy();
        for (String f : drop) v.remove(f);
        return v;
    }

    private static int integral(JsonObject m) {
        return m.has("Integral") ? m.get("Integral").getAsInt() : 0;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
