/*
 * Tests the goods detail screen, its spec popup and the cart as 13800000001 against the stub
 * server. The detail tests wait for the collect button's top drawable before acting, then toggle
 * the favourite, open the popup, pick variants with choose and add to the cart, checking rows
 * through carts. Other tests cover adding with no variant chosen, taps made before the detail has
 * loaded and a variant with one left in stock. The last test fills the cart from two shops with
 * putInCart and drives quantity, select-all, single ticks, the total and deletion in edit mode.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.shop.ShopTests.layout;
import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsAndCartTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /**
     * All cart rows of m1, read fresh from the store on each call.
     */
    private static List<JsonObject> carts() {
        return StubServer.store().where("carts", "MemberId", "m1");
    }

    /** Taps the option with this text in the spec popup's attribute rows. */
    private static void choose(RecyclerView attributes, String option) {
        // Walks each attribute row, then each option in it, and taps the first option whose text
        // matches, whichever attribute it belongs to.
        for (int i = 0; i < attributes.getAdapter().getItemCount(); i++) {
            RecyclerView options = row(attributes, i).findViewById(R.id.rv);
            // The nested option list gets its own layout pass so that its holders exist.
            layout(options);
            for (int j = 0; j < options.getAdapter().getItemCount(); j++) {
                View cell = options.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.rb_self_support);
                if (option.equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    // One wait lets the popup update price, stock and quantity before the caller
                    // reads them.
                    TestSupport.waitFor(() -> true);
                    return;
                }
            }
        }
        // Reached only when no attribute row offers the option.
        throw new AssertionError("no option " + option);
    }

    @Test
    public void showsVariantsAndPriceFavouritesAndAddsAChosenVariantToTheCart() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.GOODS_ID, "g4")).setup().get();
        // Index 1 of getCompoundDrawables is the top drawable; the test treats it being set as the
        // detail having loaded.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.btn_collect)).getCompoundDrawables()[1] != null);

        detail.findViewById(R.id.btn_collect).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(toast()));
        // where with two key pairs matches only rows that have both.
        assertEquals(1, StubServer.store().where("collects", "MemberId", "m1", "GoodsId", "g4").size());
        // A second tap removes the favourite again.
        detail.findViewById(R.id.btn_collect).performClick();
        TestSupport.waitFor(() -> "取消收藏成功".equals(toast()));
        assertTrue(StubServer.store().where("collects", "MemberId", "m1").isEmpty());

        detail.findViewById(R.id.btn_add_cart).performClick();
        // The popup is not among the activity's views, so it is reached through the application
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        // The content is laid out so that the nested lists inside it get holders.
        layout(content);
        // Before a choice it previews the last variant: 2.5kg 85mm, sold out.
        assertEquals("¥36.9", text(content, R.id.tv_unit_price));
        assertEquals("库存0件", text(content, R.id.tv_save_number));
        RecyclerView attributes = content.findViewById(R.id.rv);
        // The attribute rows come in the order 重量 then 果径.
        assertEquals("重量", text(row(attributes, 0), R.id.tv_title));
        assertEquals("果径", text(row(attributes, 1), R.id.tv_title));

        choose(attributes, "2.5kg");
        // With 2.5kg and 75mm chosen, the popup shows a price of 29.9 and a stock of 10.
        choose(attributes, "75mm");
        assertEquals("¥29.9", text(content, R.id.tv_unit_price));
        assertEquals("库存10件", text(content, R.id.tv_save_number));
        // After the choice, one tap of ibtn_add brings the quantity to 2.
        content.findViewById(R.id.ibtn_add).performClick();
        assertEquals("2", text(content, R.id.tv_num));
        content.findViewById(R.id.btn_add_cart).performClick();
        TestSupport.waitFor(() -> "成功添加到购物车".equals(toast()));
        assertEquals(1, carts().size());
        // g4-3 is the single goods for 2.5kg and 75mm, stored with the quantity shown.
        assertEquals("g4-3", carts().get(0).get("SingleGoodsId").getAsString());
        assertEquals(2, carts().get(0).get("Quantity").getAsInt());

        // Buying at once is not offered yet.
        content.findViewById(R.id.btn_now_buy).performClick();
        // The refusal is read without waiting, so no request was made.
        assertEquals("暂不支持购买", toast());
    }

    @Test
    public void addingBeforeAVariantIsChosenIsRefused() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.GOODS_ID, "g1")).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.btn_collect)).getCompoundDrawables()[1] != null);
        detail.findViewById(R.id.btn_add_cart).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The preview shows the last variant, in stock, but chooses none: the quantity stays 0.
        assertEquals("库存20件", text(content, R.id.tv_save_number));
        assertEquals("0", text(content, R.id.tv_num));
        content.findViewById(R.id.btn_add_cart).performClick();
        // The refusal comes at once, and no cart row is written.
        assertEquals("数量不能为0", toast());
        assertTrue(carts().isEmpty());
        // Lets the popup's pending frame run, so that none is left over for the next test.
        TestSupport.settle();
    }

    @Test
    public void tapsBeforeTheDetailHasArrivedDoNothing() {
        // create() alone runs no start or resume, so both taps come before the detail has loaded.
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.GOODS_ID, "g1")).create();
        controller.get().findViewById(R.id.btn_collect).performClick();
        controller.get().findViewById(R.id.btn_add_cart).performClick();
        // Shown only now: attaching the views lets ButterKnife take clicks again in later tests.
        controller.start().resume().visible();
        TestSupport.settle();
        // Neither early tap favourited the goods.
        assertTrue(StubServer.store().where("collects", "MemberId", "m1").isEmpty());
    }

    @Test
    public void theLastOneInStockIsChosenWithAQuantityOfOne() {
        // The store's goods g3 is changed before the screen opens, leaving its first variant with
        // one in stock.
        StubServer.store().find("goods", "Id", "g3").getAsJsonArray("SingleGoogsList").get(0).getAsJsonObject().addProperty("Stock", 1);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.GOODS_ID, "g3")).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.btn_collect)).getCompoundDrawables()[1] != null);
        detail.findViewById(R.id.btn_add_cart).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choose(content.findViewById(R.id.rv), "5L");
        // With one in stock, choosing 5L sets the quantity to 1.
        assertEquals("1", text(content, R.id.tv_num));
        content.findViewById(R.id.btn_add_cart).performClick();
        TestSupport.waitFor(() -> "成功添加到购物车".equals(toast()));
        // The cart row is stored with that quantity of 1.
        assertEquals(1, carts().get(0).get("Quantity").getAsInt());
        TestSupport.settle();
    }

    /**
     * Inserts a cart row for m1 straight into the store, the same way ConfirmOrderTest's setUp
     * does.
     */
    private static void putInCart(String goodsId, String singleGoodsId, int quantity) {
        JsonObject row = new JsonObject();
        row.addProperty("MemberId", "m1");
        row.addProperty("GoodsId", goodsId);
        row.addProperty("SingleGoodsId", singleGoodsId);
        row.addProperty("Quantity", quantity);
        StubServer.store().insert("carts", row);
    }

    @Test
    public void twoShopsQuantitySelectAllTotalAndDeleteInEditMode() {
        putInCart("g1", "g1-1", 1);   // 翠湖便利店, 4.5 each
        putInCart("g4", "g4-1", 1);   // 鲜果园, 12.8 each
        CartAct cart = Robolectric.buildActivity(CartAct.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.recycler_view);
        // The cart shows one row per shop.
        TestSupport.waitFor(() -> shops.getAdapter().getItemCount() == 2);
        assertTrue(ShopTests.texts(row(shops, 0)).contains("翠湖便利店"));
        assertTrue(ShopTests.texts(row(shops, 1)).contains("鲜果园"));

        // Each shop row holds its own list of cart items.
        RecyclerView first = row(shops, 0).findViewById(R.id.listview);
        row(first, 0).findViewById(R.id.iv_add).performClick();
        // carts().get(0) is the g1-1 row inserted first; the tap raises its stored quantity from 1
        // to 2.
        TestSupport.waitFor(() -> carts().get(0).get("Quantity").getAsInt() == 2);
        // The shop and item rows are looked up again on every poll, since the list may be rebound
        // after the change.
        TestSupport.waitFor(() -> "2".equals(text(row((RecyclerView) row(shops, 0).findViewById(R.id.listview), 0), R.id.tv_many)));

        CheckBox all = cart.findViewById(R.id.cbt);
        // Select-all ticks every item in both shops.
        all.performClick();
        TestSupport.waitFor(() -> true);
        for (int i = 0; i < 2; i++) {
            RecyclerView items = row(shops, i).findViewById(R.id.listview);
            assertTrue(((CheckBox) row(items, 0).findViewById(R.id.checkbox)).isChecked());
        }
        assertEquals("¥21.8", text(cart.findViewById(R.id.rl_bottom), R.id.tv_money));  // 4.5 × 2 + 12.8

        // Unticking one item leaves the other ticked and the total its own.
        row((RecyclerView) row(shops, 1).findViewById(R.id.listview), 0).findViewById(R.id.checkbox).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(((CheckBox) row((RecyclerView) row(shops, 0).findViewById(R.id.listview), 0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(all.isChecked());
        // Only g1-1 is still ticked: 4.5 × 2 = 9.0.
        assertEquals("¥9.0", text(cart.findViewById(R.id.rl_bottom), R.id.tv_money));
        // Everything is ticked again, so the deletion below covers both items.
        all.performClick();
        TestSupport.waitFor(() -> true);

        Toolbar toolbar = cart.findViewById(R.id.toolbar);
        // The edit action turns the bottom button into 删除.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        TestSupport.waitFor(() -> true);
        assertEquals("删除", text(cart.findViewById(R.id.rl_bottom), R.id.tv_action));
        cart.findViewById(R.id.tv_action).performClick();
        // Both rows leave the store first, then the shop list empties.
        TestSupport.waitFor(() -> carts().isEmpty());
        TestSupport.waitFor(() -> shops.getAdapter().getItemCount() == 0);
        // With no rows left, the empty view is shown.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_view).getVisibility());
    }
}
