/*
 * Checks both outcomes of the pay screen using PayTask's switchable answer. With the default
 * answer, pressing pay shows the failure toast and the order keeps status 0. After
 * setAnswerPaid(true), pressing pay shows success and opens MyOrderListActivity, and
 * getOrderDetail then reports status 1.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying a shop order needs the payment calls (SignInfo and Alipay's notification) of PayCalls. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    @After
    public void tearDown() {
        // The paid answer is set through a static call, so it is reset for any test that runs
        // later.
        PayTask.setAnswerPaid(false);
    }

    @Test
    public void anUnpaidAnswerShowsItsMessageAndAPaidOneOpensTheOrderList() {
        String id = "o4";   // the seeded unpaid order, placed as the stand-in started
        JsonObject order = ShopTests.order(id);
        // As the order list's pay button starts it.
        Intent intent = new Intent().putExtra(SelectPayActivity.ORDER_NO, order.get("OrderNo").getAsString())
                .putExtra(SelectPayActivity.TIME, order.get("CreateTime").getAsString())
                .putExtra(SelectPayActivity.MONEY, "24.00").putExtra(SelectPayActivity.ORDER_ID, id);
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, intent).setup().get();

        pay.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> "支付失败".equals(toast()));
        assertEquals(0, order.get("OrderStatus").getAsInt());

        PayTask.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> "支付成功".equals(toast()));
        // The order list opens only after the success toast, so the test waits for a started
        // activity before consuming it.
        TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The new status is read back through the API rather than from the store.
        assertEquals(1, RestApi.get().getOrderDetail(NetUtil.getToken(), id).toBlocking().first().getData().getOrderStatus());
    }
}
