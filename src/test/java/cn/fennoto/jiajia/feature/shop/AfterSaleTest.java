/*
 * Exercises three after-sale flows as 13800000001 using the shared ShopTests helpers. The first
 * evaluates both goods of the received order o1. The second applies for, edits and revokes a
 * refund on the paid order o3. The third removes one of two favourites. Screens are built from the
 * extras their callers would put in, and outcomes are read back from the stub server's store and
 * from later screens. rate and type drive the rating bar and comment box of an evaluation row, and
 * line turns a stored evaluation into a short string so two rows can be compared in one assertion.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.evaluate.EvaluationGoodsActivity;
import cn.fennoto.jiajia.feature.shop.evaluate.OrderEvaluationDetailActivity;
import cn.fennoto.jiajia.feature.shop.order.OrderDetailActivity;
import cn.fennoto.jiajia.feature.shop.refund.RefundActivity;
import cn.fennoto.jiajia.feature.shop.refund.RefundDetailActivity;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.utils.NetUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.shop.ShopTests.layout;
import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static cn.fennoto.jiajia.feature.shop.ShopTests.texts;
import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /** Taps the n-th star of a rating bar. */
    private static void rate(View bar, int stars) {
        // The tap lands in the middle of the chosen star: with stars 4 and density 1.0, x = 3.5 ×
        // 24 = 84 pixels, and y stays at 5.
        float x = (stars - 0.5f) * 24 * bar.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and position, so the bar sees a single tap at x rather
        // than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Fills a row's comment box; row must be a child view that the ListView has already laid out.
     */
    private static void type(View row, String text) {
        EditText et = row.findViewById(R.id.ed_comment);
        et.requestFocus();
        et.setText(text);
    }

    @Test
    public void evaluatesEachGoodsOfAReceivedOrderAndReadsItBack() {
        String id = "o1";   // the seeded order received and waiting for evaluation
        // As the order's detail screen starts it: the order under "bean".
        OrderDetailBean bean = RestApi.get().getOrderDetail(NetUtil.getToken(), id).toBlocking().first().getData();
        // The order bean is fetched directly and passed in under "bean", so no detail screen is
        // needed.
        EvaluationGoodsActivity evaluate = Robolectric.buildActivity(EvaluationGoodsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        ListView lv = evaluate.findViewById(R.id.lv_evaluation);
        // layout builds the visible children; the order holds two goods, one row each.
        layout(lv);
        assertEquals(2, lv.getChildCount());
        // Row 0 gets 4 stars and row 1 gets 5, matching the scores checked in the store below.
        rate(lv.getChildAt(0).findViewById(R.id.rb_star_serve), 4);
        rate(lv.getChildAt(1).findViewById(R.id.rb_star_serve), 5);
        type(lv.getChildAt(0), "很新鲜");
        type(lv.getChildAt(1), "送货快");
        // A row built again shows what was typed into it.
        View again = lv.getAdapter().getView(0, null, lv);
        // A null convertView forces a brand-new row, so the text can only come from what the
        // adapter kept for position 0.
        assertEquals("很新鲜", ((EditText) again.findViewById(R.id.ed_comment)).getText().toString());

        evaluate.findViewById(R.id.btn_evaluation).performClick();
        // Submitting is asynchronous; the success toast marks it as done.
        TestSupport.waitFor(() -> "评论成功".equals(toast()));
        List<JsonObject> rows = StubServer.store().where("evaluations", "OrderId", id);
        // Rows are taken in store order with g1-1 first. line gives, for example, "g1-1 4 很新鲜|",
        // so the two rows join into one string.
        assertEquals("g1-1 4 很新鲜|g2-1 5 送货快|", line(rows.get(0)) + line(rows.get(1)));
        // The order record itself moves to EvaluateStatus 1.
        assertEquals(1, ShopTests.order(id).get("EvaluateStatus").getAsInt());

        // The read-back screen is given only the order id and loads the evaluations itself.
        OrderEvaluationDetailActivity look = Robolectric.buildActivity(OrderEvaluationDetailActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        ListView read = look.findViewById(R.id.lv_evaluation);
        TestSupport.waitFor(() -> read.getAdapter() != null);
        layout(read);
        assertTrue(texts(read.getChildAt(0)).contains("很新鲜"));
        assertTrue(texts(read.getChildAt(1)).contains("送货快"));
    }

    /**
     * Joins single goods id, score and content with spaces and ends with "|", so concatenated rows
     * stay apart.
     */
    private static String line(JsonObject ev) {
        return ev.get("SingleGoodsId").getAsString() + " " + ev.get("Score").getAsString() + " " + ev.get("Content").getAsString() + "|";
    }

    @Test
    public void appliesForARefundEditsReadsAndRevokesIt() {
        String id = "o3";   // the seeded order paid and waiting to be shipped
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        ListView goods = detail.findViewById(R.id.order_detail_list);
        TestSupport.waitFor(() -> goods.getAdapter() != null);
        layout(goods);
        // Row 0 is the order's first goods; its button starts RefundActivity with the amount
        // passed as the string "9.00".
        goods.getChildAt(0).findViewById(R.id.btn_apply_after_sale).performClick();
        Intent toRefund = shadowOf(detail).getNextStartedActivity();
        assertEquals("9.00", toRefund.getStringExtra("money"));

        RefundActivity apply = Robolectric.buildActivity(RefundActivity.class, toRefund).setup().get();
        // Submitting the empty form is refused at once, asking for the Alipay account first; the
        // toast is read without waiting.
        apply.findViewById(R.id.btn_post).performClick();
        assertEquals("请输入支付宝账号", toast());
        ((EditText) apply.findViewById(R.id.et_title)).setText("owner@pay.example");
        ((EditText) apply.findViewById(R.id.et_area)).setText("王业主");
        ((EditText) apply.findViewById(R.id.et_content)).setText("不想要了");
        apply.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor(() -> "申请退款成功".equals(toast()));
        // refund is the store's object as it is now, and it is read again after the edit and the
        // revoke. Those later checks see changes only if the store updates this same object.
        JsonObject refund = StubServer.store().where("refunds", "OrderId", id).get(0);
        assertEquals(9.0, refund.get("RefundAmount").getAsDouble(), 0.001);

        // goodsId picks which goods of the order the refund screen shows.
        RefundDetailActivity read = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().putExtra("orderId", id).putExtra("goodsId", "g1-1")).setup().get();
        View screen = read.findViewById(R.id.main);
        TestSupport.waitFor(() -> "不想要了".equals(text(screen, R.id.tv_reason)));
        assertEquals("审核中", text(screen, R.id.tv_state));
        // This screen formats the amount with the full-width ￥ and two decimals.
        assertEquals("￥9.00", text(screen, R.id.tv_value));

        read.findViewById(R.id.btn_cancel_order).performClick();   // 修改申请
        // The edit form is built from the intent that read started, and only the reason is
        // changed.
        RefundActivity edit = Robolectric.buildActivity(RefundActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("买多了");
        edit.findViewById(R.id.btn_post).performClick();
        // The wait is on read's own screen, which is expected to show the edited reason without
        // being rebuilt.
        TestSupport.waitFor(() -> "买多了".equals(text(screen, R.id.tv_reason)));
        assertEquals("买多了", refund.get("Reason").getAsString());
        // Editing the reason keeps the amount at 9.0.
        assertEquals(9.0, refund.get("RefundAmount").getAsDouble(), 0.001);

        read.findViewById(R.id.btn_immediate_pay).performClick();   // 撤销申请
        TestSupport.waitFor(read::isFinishing);
        // Revoking sets the refund record's status to 1 and returns the order goods' own
        // RefundStatus to 0.
        assertEquals(1, refund.get("RefundStatus").getAsInt());
        assertEquals(0, ShopTests.order(id).getAsJsonArray("OrderGoods").get(0).getAsJsonObject().get("RefundStatus").getAsInt());
    }

    @Test
    public void listsTheFavouritesAndDeletesOne() {
        // Two favourites for m1 are inserted straight into the store before the screen loads.
        for (String g : new String[]{"g1", "g4"}) {
            JsonObject row = new JsonObject();
            row.addProperty("MemberId", "m1");
            row.addProperty("GoodsId", g);
            StubServer.store().insert("collects", row);
        }
        MyCollectListAct favourites = Robolectric.buildActivity(MyCollectListAct.class).setup().get();
        RecyclerView grid = favourites.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // The deleted row is the one named 烟台红富士苹果; the other favourite is expected to stay.
        assertEquals("烟台红富士苹果", text(row(grid, 0), R.id.tv_goods_name));
        row(grid, 0).findViewById(R.id.tv_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "取消收藏成功".equals(toast()));
        // Once the success toast shows, the adapter has dropped the row, leaving one.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("美汁源 果粒橙 450ml", text(row(grid, 0), R.id.tv_goods_name));
        // One of the two inserted rows remains in the store.
        assertEquals(1, StubServer.store().where("collects", "MemberId", "m1").size());
    }
}
