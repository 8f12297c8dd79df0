/*
 * Follows a checkout from the confirm screen to the pay screen, then checks a pay screen whose
 * order is over an hour old. setUp gives m1 one non-default address and two cart rows, g1-1 ×2 and
 * g4-1 ×1, and keeps the Id of the g1-1 row in cartId. The first test asks the server to calculate
 * an order for that row alone and builds ConfirmOrderActivity from the result. Without an address
 * it is refused; it then picks one through ManageAdsActivity, submits with a remark and reads the
 * stored order, the cart, the stock and the pay screen.
 */
package cn.fennoto.jiajia.feature.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.address.ManageAdsActivity;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.utils.NetUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static cn.fennoto.jiajia.feature.shop.ShopTests.texts;
import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /**
     * Store-assigned Id of the g1-1 cart row, the only cart id sent for calculation and ordering.
     */
    private String cartId;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        JsonObject ads = new JsonObject();
        ads.addProperty("MemberId", "m1");
        ads.addProperty("Contacts", "王业主");
        ads.addProperty("Phone", "13800000001");
        ads.addProperty("RegionName", "广东省深圳市福田区");
        ads.addProperty("Address", "翠湖花园1栋101");
        // The address is not the default, and the first commit below is expected to ask for one.
        ads.addProperty("IsDefault", false);
        ads.addProperty("ThirdAreaId", "a1");
        StubServer.store().insert("addresses", ads);
        // Each triple is goods id, single goods id and quantity; the quantity is parsed to a
        // number for Quantity.
        for (String[] c : new String[][]{{"g1", "g1-1", "2"}, {"g4", "g4-1", "1"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("MemberId", "m1");
            row.addProperty("GoodsId", c[0]);
            row.addProperty("SingleGoodsId", c[1]);
            row.addProperty("Quantity", Integer.parseInt(c[2]));
            StubServer.store().insert("carts", row);
        }
        // where returns the one row for g1-1, whose Id the store assigned on insert.
        cartId = StubServer.store().where("carts", "SingleGoodsId", "g1-1").get(0).get("Id").getAsString();
    }

    @Test
    public void picksAnAddressTotalsARemarkAndSubmitsToThePayScreen() {
        // As the cart hands a shop's checked rows on: the calculation as JSON and the cart ids.
        ArrayList<String> ids = new ArrayList<>(Collections.singletonList(cartId));
        // The server calculates the order for this single cart id, and the test blocks until the
        // answer arrives.
        OrderCalculate calculated = ParamsBuilder.builder().add("CartIds", ids).create()
                .flatMap(body -> RestApi.get().orderCalculate(NetUtil.getToken(), body))
                .toBlocking().first().getData();
        // The calculation goes back into JSON with Gson because EXTRA_DATA carries a string; the
        // cart ids go in as a list.
        Intent intent = new Intent().putExtra(ConfirmOrderActivity.EXTRA_DATA, new Gson().toJson(calculated))
                .putExtra(ConfirmOrderActivity.CARDIDS, ids);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // One wait lets the screen bind its data before it is read.
        TestSupport.waitFor(() -> true);
        assertEquals("翠湖便利店", text(confirm.findViewById(R.id.root_layout), R.id.tv_shop_name));
        assertEquals("￥9.00", text(confirm.findViewById(R.id.rl_bottom), R.id.tv_all_money));   // 4.5 × 2, no postage
        assertTrue(texts(confirm.findViewById(R.id.root_layout)).contains("购买数量|共2件商品"));

        confirm.findViewById(R.id.tv_commit).performClick();
        // The refusal is read without waiting, so no order request was made.
        assertEquals("请先选择收货地址!", toast());

        confirm.findViewById(R.id.fl_ads).performClick();
        // A start for result is recorded in two shadow queues. The next line drops it from the
        // plain queue so that the later peek sees only the pay screen.
        ShadowActivity.IntentForResult toAds = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity();
        ManageAdsActivity ads = Robolectric.buildActivity(ManageAdsActivity.class, toAds.intent).setup().get();
        RecyclerView list = ads.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the row sets ManageAdsActivity's result; receiveResult then hands it to confirm,
        // because Robolectric does not pass results between hand-built activities.
        row(list, 0).findViewById(R.id.ll_root).performClick();
        shadowOf(confirm).receiveResult(toAds.intent, Activity.RESULT_OK, shadowOf(ads).getResultIntent());
        View yes = confirm.findViewById(R.id.view_ads_yes);
        // The chosen address view appears asynchronously after the result arrives.
        TestSupport.waitFor(() -> yes.getVisibility() == View.VISIBLE);
        assertTrue(texts(yes).contains("收货人：王业主"));

        ((EditText) confirm.findViewById(R.id.et_remark)).setText("请放门口");
        confirm.findViewById(R.id.tv_commit).performClick();
        // Submitting is asynchronous; the pay screen intent appears only once the order exists.
        TestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), toPay.getComponent().getClassName());
        // The stored order is looked up by the id handed to the pay screen.
        JsonObject order = ShopTests.order(toPay.getStringExtra(SelectPayActivity.ORDER_ID));
        assertEquals("请放门口", order.get("Memo").getAsString());
        assertEquals("王业主", order.get("Consignee").getAsString());
        assertEquals(9.0, order.get("PayFee").getAsDouble(), 0.001);
        assertEquals("9.00", toPay.getStringExtra(SelectPayActivity.MONEY));
        // The ordered row left the cart, the other shop's row stayed; the stock went down.
        assertEquals(Collections.singletonList("g4-1"), singles());
        // Ordering two units lowered the stock of g1's first variant by two, to 98.
        assertEquals(98, stock("g1", 0));

        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, toPay).setup().get();
        // A fresh order has just under an hour left, so the countdown reads 00:59 and some
        // seconds.
        TestSupport.waitFor(() -> texts(pay.findViewById(android.R.id.content)).contains("剩余支付时间 00:59:"));
        assertTrue(texts(pay.findViewById(android.R.id.content)).contains(order.get("OrderNo").getAsString()));
    }

    @Test
    public void anOrderPastItsHourCannotBePaid() {
        // TIME and CURRENT_TIME are 3601 seconds apart, one second past the hour.
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, new Intent()
                .putExtra(SelectPayActivity.ORDER_ID, "order-9").putExtra(SelectPayActivity.ORDER_NO, "M1")
                .putExtra(SelectPayActivity.MONEY, "9.00")
                .putExtra(SelectPayActivity.TIME, "2017-05-01 08:00:00")
                .putExtra(SelectPayActivity.CURRENT_TIME, "2017-05-01 09:00:01")).setup().get();
        TestSupport.waitFor(() -> "订单已超时".equals(text(pay.findViewById(android.R.id.content), R.id.btn_pay)));
        // The expired button is also made unclickable.
        assertFalse(pay.findViewById(R.id.btn_pay).isClickable());
        pay.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> true);
        // The forced click produced no toast, so no payment was started.
        assertNull(toast());
    }

    /**
     * SingleGoodsId of every cart row of m1, in store order.
     */
    private static ArrayList<String> singles() {
        ArrayList<String> out = new ArrayList<>();
        for (JsonObject c : StubServer.store().where("carts", "MemberId", "m1")) out.add(c.get("SingleGoodsId").getAsString());
        return out;
    }

    /**
     * Stock of one variant of a goods, chosen by its index in the SingleGoogsList array.
     */
    private static int stock(String goodsId, int variant) {
        return StubServer.store().find("goods", "Id", goodsId).getAsJsonArray("SingleGoogsList").get(variant)
                .getAsJsonObject().get("Stock").getAsInt();
    }
}
