/*
 * Robolectric tests of the payment screens against the stub server's store. Each test first logs
 * the owner in and stores area a1 and tube t1, then opens a screen, ticks rows and drives the pay
 * dialog tagged "wayDialog". The Alipay and WeChat SDK classes answer unpaid unless a test flips
 * them, and resetPayments flips them back. Results are checked both on screen and in the store's
 * payOrders and fee records. The helpers measure lists and pagers at 480 pixels wide so their rows
 * and pages exist before they are looked up.
 */
package cn.fennoto.jiajia.feature;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.adapter.ViewPagerAdapter;
import cn.fennoto.jiajia.feature.life.lovedonation.LoveDonationActivity;
import cn.fennoto.jiajia.feature.life.lovedonation.LoveDonationDetailActivity;
import cn.fennoto.jiajia.feature.life.pay.CreatePayActivity;
import cn.fennoto.jiajia.feature.life.pay.MyPayPropertyActivity;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.mine.mypayment.CollectionFragment1;
import cn.fennoto.jiajia.feature.mine.mypayment.LoveRecordFragment;
import cn.fennoto.jiajia.feature.mine.mypayment.MyPaymentActivity;
import cn.fennoto.jiajia.feature.mine.mypayment.PropertyPayFragment;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 37-41: donations, agent fees, property fees, my payments, and paying through the pay
 * dialog with the Alipay / WeChat stand-ins (unpaid unless a test sets them paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @Before
    public void setUp() {
        // startServer resets the store, so orders left by an earlier test never show up in this
        // one.
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        // Stored as MainActivity.selectArea stores the chosen area; the owner's room is in a1.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
    }

    /**
     * The paid flags are static on the SDK classes and outlive the test, so both are set back to
     * unpaid.
     */
    @After
    public void resetPayments() {
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setAnswerPaid(false);
    }

    @Test
    public void donateFromTheListUnpaidThenPaidAndTheRecordShows() {
        LoveDonationActivity activity = Robolectric.buildActivity(LoveDonationActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The list loads asynchronously; waiting for three rows shows that the load has finished.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("山区儿童助学", text(row(rv, 0), R.id.title));

        // The first attempt runs with the flag unpaid: an order is still recorded, its PayStatus
        // stays "0", and the cancel toast appears.
        row(rv, 0).findViewById(R.id.btn_donate).performClick();
        pay(activity.getSupportFragmentManager(), R.id.rbt_alipay);
        TestSupport.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Store.str(orders("charity").get(0), "PayStatus"));

        // The same row is paid again after the flag flips; this time the success screen is
        // started.
        PayTask.setAnswerPaid(true);
        row(rv, 0).findViewById(R.id.btn_donate).performClick();
        pay(activity.getSupportFragmentManager(), R.id.rbt_alipay);
        Intent success = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success intent is fed into a real PaySuccessActivity to check the text it shows.
        PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("支付成功", text(shown.getWindow().getDecorView(), R.id.tv_result));

        MyPaymentActivity mine = Robolectric.buildActivity(MyPaymentActivity.class).setup().get();
        mine.findViewById(R.id.tv_love_record).performClick();
        // The record fragment is added only on the tap, so both the fragment and its view are
        // awaited.
        TestSupport.waitFor(() -> fragment(mine, LoveRecordFragment.class) != null
                && fragment(mine, LoveRecordFragment.class).getView() != null);
        RecyclerView records = (RecyclerView) fragment(mine, LoveRecordFragment.class).getView().findViewById(R.id.recyclerView);
        // A single row after both the unpaid and the paid attempt: only the paid donation counts
        // as a record.
        TestSupport.waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("山区儿童助学", text(row(records, 0), R.id.title));
        // The amount is shown with two decimals.
        assertEquals("10.00", text(row(records, 0), R.id.tv_money));
    }

    @Test
    public void donateFromTheDetailPageTheListOpensOnTap() {
        LoveDonationActivity list = Robolectric.buildActivity(LoveDonationActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Tapping the second row opens its detail page, carrying its id c2 as loveId.
        row(rv, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(LoveDonationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("loveId"));

        // The flag is set before the detail page is built, so its first payment already succeeds.
        PayTask.setAnswerPaid(true);
        LoveDonationDetailActivity activity = Robolectric.buildActivity(LoveDonationDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.btn_help).performClick();
        pay(activity.getSupportFragmentManager(), R.id.rbt_alipay);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        // get(0) is the only charity order, because the store was reset and this test pays only
        // once.
        JsonObject order = orders("charity").get(0);
        assertEquals("c2", Store.str(order, "CharityId"));
        assertEquals("1", Store.str(order, "PayStatus"));
    }

    @Test
    public void agentFeesTickTwoTotalIsTheirSumOneOrderForBothThenPaid() {
        CreatePayActivity activity = Robolectric.buildActivity(CreatePayActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        TextView total = (TextView) activity.findViewById(R.id.tv_total_cost);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).findViewById(R.id.ck).performClick();
        row(rv, 1).findViewById(R.id.ck).performClick();
        // The total is the sum of both ticked fees, formatted with two decimals and 元.
        assertEquals("合计：277.50元", total.getText().toString());

        // Committing records one order for both fees before the pay dialog opens, so the order
        // already exists while still unpaid.
        activity.findViewById(R.id.commit).performClick();
        waitForPayDialog(activity.getSupportFragmentManager());
        JsonObject order = orders("agent").get(0);
        // Items holds the ids of both ticked fees as a JSON array.
        assertEquals("[\"af2\",\"af3\"]", order.get("Items").toString());
        assertEquals(277.5, order.get("Amount").getAsDouble(), 0);
        // Ordered rows leave the unpaid list straight away, and the total drops with them.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("the ordered rows are gone, so is their sum", "合计：0.00元", total.getText().toString());

        PayTask.setAnswerPaid(true);
        pay(activity.getSupportFragmentManager(), R.id.rbt_alipay);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", Store.str(order, "PayStatus"));
        // Paying the order also marks each fee it covers as paid; af3 is checked as one of them.
        assertEquals("1", Store.str(StubServer.store().find("agentFees", "Id", "af3"), "PayStatus"));
    }

    @Test
    public void propertyFeesShowsTheUnpaidOnesAndPaysTheTickedOne() {
        MyPayPropertyActivity activity = Robolectric.buildActivity(MyPayPropertyActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        TextView total = (TextView) activity.findViewById(R.id.tv_total_cost);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The month is shown as yyyyMM followed by 月, and the price with one decimal.
        assertEquals("201704月", text(row(rv, 0), R.id.time));
        assertEquals("349.0元", text(row(rv, 0), R.id.price_all));

        row(rv, 0).findViewById(R.id.ck).performClick();
        assertEquals("合计：349.00元", total.getText().toString());
        activity.findViewById(R.id.btn_pay).performClick();
        // This screen's pay dialog lives in the child manager of the fragment in R.id.fl; waiting
        // on the activity's own manager would time out.
        FragmentManager dialogs = activity.getSupportFragmentManager().findFragmentById(R.id.fl).getChildFragmentManager();
        waitForPayDialog(dialogs);
        // Ordering the ticked fee removes it, leaving one row; the checks below show that pf2 was
        // paid and pf3 left unpaid.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("合计：0.00元", total.getText().toString());

        PayTask.setAnswerPaid(true);
        pay(dialogs, R.id.rbt_alipay);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", Store.str(StubServer.store().find("propertyFees", "Id", "pf2"), "PayStatus"));
        assertEquals("0", Store.str(StubServer.store().find("propertyFees", "Id", "pf3"), "PayStatus"));
    }

    @Test
    public void myPaymentsPropertyTabsUnpaidPayingWithMonthSearchAndPaid() {
        MyPaymentActivity activity = Robolectric.buildActivity(MyPaymentActivity.class).setup().get();
        // The property tab is the one shown first, so only its view has to be awaited.
        TestSupport.waitFor(() -> fragment(activity, PropertyPayFragment.class).getView() != null);
        ViewPager vp = (ViewPager) fragment(activity, PropertyPayFragment.class).getView().findViewById(R.id.vp);

        // 未缴费: order the May fee, Alipay answers unpaid.
        Fragment unpaid = page(vp, 0);
        RecyclerView unpaidRv = (RecyclerView) unpaid.getView().findViewById(R.id.rv);
        TestSupport.waitFor(() -> unpaidRv.getAdapter().getItemCount() == 2);
        // The second row is ticked, so the order covers that fee alone.
        row(unpaidRv, 1).findViewById(R.id.ck).performClick();
        unpaid.getView().findViewById(R.id.btn_pay).performClick();
        pay(unpaid.getChildFragmentManager(), R.id.rbt_alipay);
        TestSupport.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));

        // 缴费中: the order, found by its month and not by another one; paid from there.
        Fragment paying = page(vp, 1);
        // The paying page uses its own list id, recyclerView, not rv.
        RecyclerView payingRv = (RecyclerView) paying.getView().findViewById(R.id.recyclerView);
        EditText month = (EditText) paying.getView().findViewById(R.id.edt_month);
        month.setText("201704");
        month.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A month with no order gives the no-more-data toast and shows the empty view.
        TestSupport.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, paying.getView().findViewById(R.id.empty_view).getVisibility());
        month.setText("201705");
        month.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> payingRv.getAdapter().getItemCount() == 1);
        // Each paying row holds a nested list with one line per fee in the order.
        RecyclerView lines = (RecyclerView) row(payingRv, 0).findViewById(R.id.recyclerView);
        assertEquals("201705月", text(row(lines, 0), R.id.time));

        // Paid by WeChat: its answer opens the app's entry screen, whose broadcast empties this list.
        WXAPIFactory.setAnswerPaid(true);
        // commitPay opens the pay dialog again for the order that already exists.
        row(payingRv, 0).findViewById(R.id.commitPay).performClick();
        pay(paying.getChildFragmentManager(), R.id.rbt_weixin);
        Intent answer = nextStarted();
        // The answer intent must resolve to an exported activity, because another app starts it.
        assertTrue("WeChat can open it", answer.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).exported);
        // Building the entry activity runs onCreate, which handles the answer: the broadcast and
        // the success screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The broadcast makes the paying list reload and drop the order that was just paid.
        TestSupport.waitFor(() -> payingRv.getAdapter().getItemCount() == 0);

        // 已缴费: the seeded March fee and the May fee just paid.
        Fragment paid = page(vp, 2);
        // The paid page is reloaded by calling its refresh listener directly, so its list is
        // fetched again after the WeChat payment.
        RecyclerView paidRv = (RecyclerView) paid.getView().findViewById(R.id.rv);
        ((SwipeRefreshLayout.OnRefreshListener) paid).onRefresh();
        TestSupport.waitFor(() -> paidRv.getAdapter().getItemCount() == 2);
        // The paid tab has no bottom pay bar.
        assertEquals(View.GONE, paid.getView().findViewById(R.id.ll_bottom).getVisibility());
        // The seeded March fee comes first and the May fee second.
        assertEquals("201705月", text(row(paidRv, 1), R.id.time));
    }

    @Test
    public void myPaymentsAgentFeeTabsNothingTickedAndWeChatNotInstalled() {
        ViewPager vp = agentFeeTabs(Robolectric.buildActivity(MyPaymentActivity.class).setup().get());
        Fragment unpaid = page(vp, 0);
        RecyclerView unpaidRv = (RecyclerView) unpaid.getView().findViewById(R.id.rv);
        TestSupport.waitFor(() -> unpaidRv.getAdapter().getItemCount() == 2);
        // With nothing ticked, the next button only shows a toast and records no order.
        unpaid.getView().findViewById(R.id.btn_next).performClick();
        // Runs the looper so the posted toast is shown before it is read.
        TestSupport.waitFor(() -> true);
        assertEquals("请选择要缴费的小区", ShadowToast.getTextOfLatestToast());
        assertTrue(orders("agent").isEmpty());

        row(unpaidRv, 0).findViewById(R.id.ck).performClick();
        row(unpaidRv, 1).findViewById(R.id.ck).performClick();
        unpaid.getView().findViewById(R.id.btn_next).performClick();
        pay(unpaid.getChildFragmentManager(), R.id.rbt_weixin);
        assertEquals("您还安装微信", ShadowToast.getTextOfLatestToast());
        // Checks that no progress dialog is left showing once the WeChat path stops.
        assertNoLoading();

        // 已缴费: the seeded March fee.
        Fragment paid = page(vp, 2);
        RecyclerView paidRv = (RecyclerView) paid.getView().findViewById(R.id.rv);
        TestSupport.waitFor(() -> paidRv.getAdapter().getItemCount() == 1);
        assertEquals("201703月", text(row(paidRv, 0), R.id.time));

        // 缴费中, with My payments opened again: the order, one row for both months.
        Fragment paying = page(agentFeeTabs(Robolectric.buildActivity(MyPaymentActivity.class).setup().get()), 1);
        RecyclerView payingRv = (RecyclerView) paying.getView().findViewById(R.id.recyclerView);
        // A new activity's pager is used, so the paying list is fetched with the order already in
        // the store.
        TestSupport.waitFor(() -> payingRv.getAdapter().getItemCount() == 1);
        // Both months are joined by a comma in one row, and the amount is shown with one decimal.
        assertEquals("201704,201705月", text(row(payingRv, 0), R.id.time));
        assertEquals("277.5元", text(row(payingRv, 0), R.id.tv_money));
    }

    @Test
    public void myPaymentsTurnedAfterATabSwitchShowsOneTab() {
        // The controller is kept so that recreate can imitate a configuration change after the tab
        // switch.
        ActivityController<MyPaymentActivity> controller = Robolectric.buildActivity(MyPaymentActivity.class).setup();
        agentFeeTabs(controller.get());
        MyPaymentActivity turned = controller.recreate().get();
        // settle waits 300 ms and then runs the looper, giving the recreated fragments time to
        // settle.
        TestSupport.settle();
        // After recreation the property tab shows again and the agent-fee tab stays hidden, so
        // only one tab is visible.
        assertFalse(fragment(turned, PropertyPayFragment.class).isHidden());
        assertTrue(fragment(turned, CollectionFragment1.class).isHidden());
    }

    // ---- helpers ----

    private static List<JsonObject> orders(String kind) {
        // Returns the store's payOrders records whose Kind field equals kind.
        return StubServer.store().where("payOrders", "Kind", kind);
    }

    private static Fragment fragment(MyPaymentActivity a, Class<?> type) {
        return a.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** The row view at position, after laying the list out. */
    private static View row(RecyclerView rv, int position) {
        // RecyclerView creates holders only during layout, so it is measured and laid out first; a
        // position outside the laid-out area would have no holder and fail here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the agent-fee tab of My payments; its pager. */
    private static ViewPager agentFeeTabs(MyPaymentActivity activity) {
        activity.findViewById(R.id.tv_collection).performClick();
        TestSupport.waitFor(() -> fragment(activity, CollectionFragment1.class) != null
                && fragment(activity, CollectionFragment1.class).getView() != null);
        return (ViewPager) fragment(activity, CollectionFragment1.class).getView().findViewById(R.id.vp);
    }

    /** Shows tab position of the pager and returns its fragment once its view is there. */
    private static Fragment page(ViewPager vp, int position) {
        // smoothScroll is false, so the page switches immediately without an animation to wait
        // for.
        vp.setCurrentItem(position, false);
        vp.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 480, 1600);
        // The fragment is taken from the adapter by position, and its view is awaited because the
        // pager creates it while attaching the page.
        Fragment f = ((ViewPagerAdapter) vp.getAdapter()).getItem(position);
        TestSupport.waitFor(() -> f.getView() != null);
        return f;
    }

    private static void waitForPayDialog(FragmentManager fm) {
        TestSupport.waitFor(() -> {
            // The dialog counts only once its fragment exists and its Dialog is actually showing.
            DialogFragment f = (DialogFragment) fm.findFragmentByTag("wayDialog");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
    }

    private static void assertNoLoading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a ProgressDialog that is still showing fails; other dialogs are ignored.
            assertFalse("a loading indicator is still up", d instanceof ProgressDialog && d.isShowing());
        }
    }

    /** Waits for the pay dialog in fm, picks the way and taps pay. */
    private static void pay(FragmentManager fm, int way) {
        waitForPayDialog(fm);
        // The way is chosen by its radio button id before pay is tapped, so the dialog pays with
        // the chosen way.
        Dialog dialog = ((DialogFragment) fm.findFragmentByTag("wayDialog")).getDialog();
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.btn_pay).performClick();
    }

    private static Intent nextStarted() {
        // Starts are read from the application, which sees starts from activities and fragments
        // alike; peeking first avoids consuming the queue before a start arrives.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
