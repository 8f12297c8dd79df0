/*
 * Robolectric tests that drive the shop search screens against the stub server. A keyword typed
 * into SearchAllActivity produces an intent, and the test builds the result activity for goods or
 * shops from it. Each test then waits for that screen's RecyclerView to fill and reads the rows
 * back as text. The first test follows goods search, sort, category filter and goods detail, then
 * shop search, the shop's web page and that shop's goods list. The other two check that a new sort
 * reloads from the first page and that unticking a shop filter restores the full list.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the stub server up and the member logged
        // in; the server is started before the login.
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /**
     * Joins every row's goods name with a trailing ";", so rows "A" and "B" give "A;B;", which is
     * why every expected string ends in ";". ShopTests.row lays the list out 4000 pixels tall
     * first, so every row of these short lists has a bound holder.
     */
    private static String names(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(text(row(rv, i), R.id.tv_goods_name)).append(";");
        }
        return sb.toString();
    }

    /** Types the keyword into the search screen and presses the keyboard's search key. */
    private static Intent search(SearchAllActivity all, String keyword) {
        EditText et = all.findViewById(R.id.et_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric records the started activity instead of launching it, so the caller builds
        // the next screen from this intent itself; this gives null if nothing was started.
        return shadowOf(all).getNextStartedActivity();
    }

    @Test
    public void aKeywordFindsGoodsAndShopsAndAShopPageLeadsToItsGoods() {
        SearchAllActivity all = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        Intent toGoods = search(all, "果");
        SearchGoodsResultAct goods = Robolectric.buildActivity(SearchGoodsResultAct.class, toGoods).setup().get();
        RecyclerView grid = goods.findViewById(R.id.recycler_view);
        // Results arrive asynchronously, so the test waits for the adapter count instead of
        // reading the grid at once.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // The replace drops " 2.5kg" from the expected string, so the third row is expected to
        // read "赣南脐橙 鲜果".
        assertEquals("美汁源 果粒橙 450ml;烟台红富士苹果;赣南脐橙 鲜果 2.5kg;".replace(" 2.5kg", ""), names(grid));

        goods.findViewById(R.id.rbt_hot).performClick();  // price, low to high
        // Waits for the new order to appear: the 450ml drink first and the navel oranges second,
        // whose price is then checked as ¥9.9.
        TestSupport.waitFor(() -> names(grid).startsWith("美汁源 果粒橙 450ml;赣南脐橙"));
        assertEquals("¥9.9", text(row(grid, 1), R.id.tv_price));

        goods.findViewById(R.id.rbt_price).performClick();  // the filter drawer with the categories
        RecyclerView categories = goods.findViewById(R.id.recycler_category);
        // The drawer's category list gets its adapter later than the click, so the loop below must
        // not run before it is set.
        TestSupport.waitFor(() -> categories.getAdapter() != null);
        // Ticks only the cell labelled "水果"; confirming then narrows the grid from 3 goods to 2.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View cell = row(categories, i);
            if ("水果".equals(text(cell, R.id.cb_category))) cell.findViewById(R.id.cb_category).performClick();
        }
        goods.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("赣南脐橙 鲜果;烟台红富士苹果;", names(grid));

        // A goods cell opens its detail.
        row(grid, 1).performClick();
        // The second cell's goods must reach the detail screen under GOODS_ID as "g4".
        assertEquals("g4", shadowOf(goods).getNextStartedActivity().getStringExtra(GoodsDetailActivity.GOODS_ID));

        // Switches the search screen to shops, so the next intent is opened as the shop result
        // screen.
        all.findViewById(R.id.view_shop).performClick();
        Intent toShops = search(all, "鲜");
        SearchShopResultAct shops = Robolectric.buildActivity(SearchShopResultAct.class, toShops).setup().get();
        RecyclerView list = shops.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("鲜果园", text(row(list, 0), R.id.tv_shop_name));
        row(list, 0).performClick();
        Intent toShop = shadowOf(shops).getNextStartedActivity();
        assertEquals("s2", toShop.getStringExtra(ShopDetailActivity.SHOP_ID));

        // The shop's page is a web page; its goods link opens the shop's goods list.
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, toShop).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Calls the page's WebViewClient directly with the shop's goods-list address, as if the
        // page had followed that link; the client is expected to start ShopGoodsResultAct, read
        // back with getNextStartedActivity below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.mall-host.example:8081/H5/Merchant/s2/GoodsList");
        ShopGoodsResultAct shopGoods = Robolectric.buildActivity(ShopGoodsResultAct.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView shopGrid = shopGoods.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> shopGrid.getAdapter().getItemCount() == 2);
        assertEquals("烟台红富士苹果;赣南脐橙 鲜果;", names(shopGrid));
        // The shop goods screen shows the shop's name in its toolbar title.
        assertEquals("鲜果园", text(shopGoods.findViewById(R.id.toolbar), R.id.tv_title));
    }

    @Test
    public void aNewSortStartsAgainFromTheFirstPage() {
        // The admin side lists more fruit than one page holds (12), priced from 30 down to 18.
        for (int i = 0; i < 13; i++) {
            // Each pass stores one goods row straight into the stub store. For i = 0 the price is
            // 30 and for i = 12 it is 18, so the 13 rows are one more than a page of 12. Their
            // names run from "果篮0" to "果篮12".
            JsonObject g = new JsonParser().parse("{\"ShopId\":\"s2\",\"CategoryId\":\"c3\",\"SalesVolume\":1,\"Recommend\":false,"
                    + "\"AttributeValues\":[],\"SingleGoogsList\":[{\"SingleGoodsId\":\"x" + i + "\",\"Price\":" + (30 - i)
                    + ",\"DisCountPrice\":0,\"Stock\":5,\"Attributes\":[]}]}").getAsJsonObject();
            g.addProperty("GoodsName", "果篮" + i);
            StubServer.store().insert("goods", g);
        }
        SearchGoodsResultAct goods = Robolectric.buildActivity(SearchGoodsResultAct.class,
                new Intent().putExtra(SearchAllActivity.KEYWORD, "果篮")).setup().get();
        RecyclerView grid = goods.findViewById(R.id.recycler_view);
        // Only the first page of 12 has loaded at this point.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // The grid must be measured and laid out before smoothScrollToPosition can reach the last
        // row; reaching it loads the second page, taking the count to 13.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.smoothScrollToPosition(11);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 13);

        goods.findViewById(R.id.rbt_hot).performClick();
        // After the sort "果篮12", the cheapest at 18, comes first. The count of 12 then shows the
        // list restarted from page one instead of keeping the 13 rows already loaded.
        TestSupport.waitFor(() -> "果篮12".equals(text(row(grid, 0), R.id.tv_goods_name)));
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void untickingTheSelfRunFilterShowsAllShopsAgain() {
        // An empty keyword lists all three shops.
        SearchShopResultAct shops = Robolectric.buildActivity(SearchShopResultAct.class,
                new Intent().putExtra(SearchAllActivity.KEYWORD, "")).setup().get();
        RecyclerView list = shops.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        shops.findViewById(R.id.rb_self_support).performClick();
        shops.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        shops.findViewById(R.id.rb_self_support).performClick();
        shops.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
