/*
 * Opens the shop tab as a logged-in owner and checks its header and its paged recommended goods.
 * The checks cover the banner count, six best goods, the location label, the second banner's link,
 * six header links each opening its screen, and the join link. The last check is a second page
 * loaded by scrolling. Ten copies of goods g1 are inserted before the tab opens, so the
 * recommended total exceeds one page of 12.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.MainSteps;
import cn.fennoto.jiajia.feature.secondhand.SecondListAct;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;
import cn.fennoto.jiajia.feature.shop.join.JoinShopActivity;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void showsBannerBestAndPagedRecommendedGoodsAndOpensItsLinks() {
        MainActivity main = MainSteps.ownerAtMain();
        // The admin side recommends ten more goods: more than a page of 12.
        JsonObject g1 = StubServer.store().find("goods", "Id", "g1");
        // The expected total counts the ten copies as recommended; each copy keeps g1's fields and
        // changes only Id and SalesVolume.
        int recommended = StubServer.store().where("goods", "Recommend", "true").size() + 10;
        for (int i = 0; i < 10; i++) {
            // deepCopy leaves g1 itself unchanged, and the ids gx0 to gx9 keep every copy
            // distinct.
            JsonObject copy = g1.deepCopy();
            copy.addProperty("Id", "gx" + i);
            copy.addProperty("SalesVolume", i);
            StubServer.store().insert("goods", copy);
        }
        // The tab is opened only after the inserts, so its first load already sees the copies.
        MainSteps.tap(main.findViewById(R.id.rbt_shop));
        View shop = MainSteps.tab(main, ShopFragment.class).getView();
        LRecyclerView goods = (LRecyclerView) shop.findViewById(R.id.rc_bottom);
        MainSteps.layout(goods);   // the header (banner, best goods, links) is the list's first row
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.banner_adv)).getChildAt(0);
        RecyclerView best = (RecyclerView) shop.findViewById(R.id.recy_pay_more);
        TestSupport.waitFor(() -> banner.getAdapter() != null && best.getAdapter() != null
                && goods.getAdapter().getItemCount() == 1 + 12);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(6, best.getAdapter().getItemCount());
        assertEquals(MainActivity.city, ((TextView) shop.findViewById(R.id.tv_loc)).getText().toString());

        // The second banner links to goods g2.
        MainSteps.layout(banner);
        MainSteps.tap(banner.getChildAt(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("GOODS_ID"));

        // links and screens run in parallel: tapping links[i] must open screens[i].
        int[] links = {R.id.et_search, R.id.tv_loc, R.id.fab, R.id.relat_business_finance_t, R.id.relat_bt_t, R.id.relat_bt_more};
        Class<?>[] screens = {SearchAllActivity.class, MapAct.class, CartAct.class, SecondListAct.class,
                SearchShopResultAct.class, SearchGoodsResultAct.class};
        for (int i = 0; i < links.length; i++) {
            MainSteps.tap(shop.findViewById(links[i]));
            assertEquals(screens[i].getName(), MainSteps.nextScreen(main));
        }

        // No application yet: joining opens the form.
        shop.findViewById(R.id.relat_road_show_survey_t).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(JoinShopActivity.class.getName(), MainSteps.nextScreen(main));

        // Scrolling to the end loads the second page (scrolled as laid out in the window, where the
        // goods' pictures size the rows).
        TestSupport.settle();
        // Position 12 is the last goods row of the first page; reaching it loads the rest, so with
        // 5 seeded recommended goods the count grows from 13 to 16.
        goods.smoothScrollToPosition(12);
        TestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 1 + recommended);
    }
}
