/*
 * Exercises the owner's order list, search, detail and row actions against seeded orders, one per
 * state. The list helper switches the pager tab and takes that page's RecyclerView. The statuses
 * helper joins each row's status text with semicolons so a whole list compares as one string. The
 * tap helper clicks a button on the first row whose status matches, and the status helper reads
 * OrderStatus from the store. The first test walks the tabs, search and detail, then cancel,
 * remind, confirm and delete on the All tab, waiting for each toast and checking the store. The
 * other tests edit a stored order first and check how the detail and the pay buttons react.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;
import cn.fennoto.jiajia.feature.shop.order.OrderDetailActivity;
import cn.fennoto.jiajia.feature.shop.order.SearchOrderActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    // The seeded orders of 13800000001 (stubs/server/resources/seed.json), one per state.
    private final String unpaid = "o4";
    private final String paid = "o3";
    private final String shipped = "o2";

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /**
     * The page view comes from getItem(tab).getView(), so this relies on the adapter returning the
     * fragment that is shown; a fragment without a view would fail at findViewById.
     */
    private static RecyclerView list(MyOrderListActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.vp_order);
        pager.setCurrentItem(tab);
        TestSupport.waitFor(() -> true);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.all_order_recycle);
    }

    /**
     * Every row adds its status and a semicolon, so two rows give "待付款;待发货;" with a trailing
     * separator, and an empty list gives "".
     */
    private static String statuses(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(text(row(rv, i), R.id.item_type)).append(";");
        return sb.toString();
    }

    /** Taps the button on the row whose status reads so. */
    private static void tap(RecyclerView rv, String status, int button) {
        // Only the first row with that status is clicked; if no row matches, an AssertionError
        // names the status.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (status.equals(text(row(rv, i), R.id.item_type))) {
                row(rv, i).findViewById(button).performClick();
                TestSupport.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no order " + status);
    }

    /**
     * After a delete, the test expects this to read -1.
     */
    private static int status(String id) {
        return ShopTests.order(id).get("OrderStatus").getAsInt();
    }

    @Test
    public void tabsSearchDetailCancelRemindConfirmAndDelete() throws Exception {
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView all = list(orders, 0);
        // All four seeded orders show on the All tab, in the order asserted next.
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("待付款;待发货;待收货;交易完成;", statuses(all));
        tap(all, "待付款", R.id.btn_immediate_payment);
        // The pay button starts SelectPayActivity with the unpaid order's id under ORDER_ID.
        assertEquals(unpaid, shadowOf(orders).getNextStartedActivity().getStringExtra(SelectPayActivity.ORDER_ID));
        // Tab 1 holds only the unpaid order, while tab 2 holds both the paid-but-unshipped and the
        // shipped orders.
        RecyclerView toPay = list(orders, 1);
        TestSupport.waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        assertEquals("待付款;", statuses(toPay));
        RecyclerView toReceive = list(orders, 2);
        TestSupport.waitFor(() -> toReceive.getAdapter().getItemCount() == 2);
        assertEquals("待发货;待收货;", statuses(toReceive));

        // Only the shipped order matches the keyword.
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class,
                new Intent().putExtra("keyword", "苹果")).setup().get();
        RecyclerView found = search.findViewById(R.id.all_order_recycle);
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("待收货;", statuses(found));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", unpaid)).setup().get();
        // The detail has loaded once its order number matches the stored OrderNo; only then are
        // the state texts read.
        TestSupport.waitFor(() -> ShopTests.order(unpaid).get("OrderNo").getAsString()
                .equals(text(detail.findViewById(R.id.main), R.id.tv_order_number)));
        assertEquals("待付款", text(detail.findViewById(R.id.main), R.id.tv_order_type));
        // Only the buttons of its state show.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pending_pay).getVisibility());
        // Every button group that belongs to another state must be GONE.
        for (int group : new int[]{R.id.ll_ziti, R.id.ll_pending_receipt, R.id.ll_pending_ship, R.id.ll_evaluation, R.id.ll_cancel}) {
            assertEquals(View.GONE, detail.findViewById(group).getVisibility());
        }
        // Placed as the stand-in started (this test's fresh store), so its hour to pay is open.
        long age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .parse(text(detail.findViewById(R.id.main), R.id.tv_order_time)).getTime();
        assertTrue(age >= 0 && age < 10 * 60 * 1000);

        // The RecyclerView is looked up again, since the earlier reference belongs to a view that
        // was rebuilt.
        RecyclerView list = list(orders, 0);  // the first page was rebuilt when the pager came back to it
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Cancel moves the unpaid order to status 4, remind clears CanRemind on the paid one, and
        // confirm moves the shipped one to status 3.
        tap(list, "待付款", R.id.btn_cancel_order);
        TestSupport.waitFor(() -> "订单已被取消！".equals(toast()));
        assertEquals(4, status(unpaid));
        tap(list, "待发货", R.id.btn_remind_ship);
        TestSupport.waitFor(() -> "提醒发货成功！".equals(toast()));
        assertFalse(ShopTests.order(paid).get("CanRemind").getAsBoolean());
        tap(list, "待收货", R.id.btn_confirm_receipt);
        TestSupport.waitFor(() -> "确认收货成功！".equals(toast()));
        assertEquals(3, status(shipped));
        // The cancelled order shows as closed only after the list refreshes, so the test waits for
        // it.
        TestSupport.waitFor(() -> statuses(list).contains("交易关闭"));

        // Delete asks for confirmation; pressing the positive button removes the order, and the
        // list drops to three rows.
        tap(list, "交易关闭", R.id.btn_order_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> status(unpaid) == -1);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // What remains is the paid order plus two completed ones: the order just confirmed and the
        // seeded completed order.
        assertEquals("待发货;交易完成;交易完成;", statuses(list));
    }

    @Test
    public void anOrderPaidMeanwhileNoLongerOffersPayAndCancel() {
        // The countdown to pay redraws every millisecond; frames wait for the clock to move.
        ShadowChoreographer.setPaused(true);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", unpaid)).setup();
        View main = detail.get().findViewById(R.id.main);
        TestSupport.waitFor(() -> "待付款".equals(text(main, R.id.tv_order_type)));
        // Paid on the payment screen (its notification marks it so), then back on the detail.
        ShopTests.order(unpaid).addProperty("PayStatus", "1");
        detail.pause().resume();
        TestSupport.waitFor(() -> "待发货".equals(text(main, R.id.tv_order_type)));
        assertEquals(View.GONE, main.findViewById(R.id.ll_pending_pay).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pending_ship).getVisibility());
    }

    @Test
    public void anOrderWithAPointsDiscountIsPaidAtItsPayFee() {
        // With a 2.0 points discount, the pay screen must get PayFee 22.0, formatted as "22.00",
        // from both the list and the detail.
        ShopTests.order(unpaid).addProperty("IntegralMoney", 2.0);
        ShopTests.order(unpaid).addProperty("PayFee", 22.0);
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView all = list(orders, 0);
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 4);
        tap(all, "待付款", R.id.btn_immediate_payment);
        assertEquals("22.00", shadowOf(orders).getNextStartedActivity().getStringExtra(SelectPayActivity.MONEY));

        ShadowChoreographer.setPaused(true);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", unpaid)).setup().get();
        TestSupport.waitFor(() -> "待付款".equals(text(detail.findViewById(R.id.main), R.id.tv_order_type)));
        detail.findViewById(R.id.btn_immediate_pay).performClick();
        assertEquals("22.00", shadowOf(detail).getNextStartedActivity().getStringExtra(SelectPayActivity.MONEY));
    }
}
