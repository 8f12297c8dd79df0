/*
 * Drives MainActivity's home tab under Robolectric against the stub server. The first test checks
 * what the tab shows for a stored area, and which screen each tappable part starts. The second
 * checks that a cell turned off in MyHomeActivity drops out of the home grid once that screen is
 * left. The titles helper lays a grid out and reads each row's tv_title in adapter order.
 */
package cn.fennoto.jiajia.feature.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.MainSteps;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.mine.MyHomeActivity;
import cn.fennoto.jiajia.feature.model.view.MessageDetailActivity;
import cn.fennoto.jiajia.feature.model.view.ResidentialActivity;
import cn.fennoto.jiajia.feature.shop.GoodsDetailActivity;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsAreaBannerAdvertUnreadAndCellsThatOpenTheirScreens() {
        // A later start: the area chosen before is stored, so every answer is for a1.
        TestSupport.startServer();
        TestSupport.login(MainSteps.OWNER, "owner123");
        Context app = RuntimeEnvironment.getApplication();
        // The area name, area id and tube id are written after login and before MainActivity
        // starts, so the tab finds them in place on its first load.
        SPFUtil.setValue(app, "areaName", "翠湖花园");
        SPFUtil.setValue(app, "ThirdAreaId", "a1");
        SPFUtil.setValue(app, "SecondTubeId", "t1");
        MainActivity main = MainSteps.start();
        View home = MainSteps.tab(main, HomeFragment.class).getView();
        TextView area = (TextView) home.findViewById(R.id.tv_area);
        TextView unread = (TextView) home.findViewById(R.id.tv_unread);
        // The banner view wraps its pager as its first child. The pager is what holds the adapter
        // and the page views that are tapped later.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner, the advert and the unread badge fill in separately, so the test waits until
        // all three are ready before asserting anything.
        TestSupport.waitFor(() -> banner.getAdapter() != null && home.findViewById(R.id.iv_advert).getVisibility() == View.VISIBLE
                && unread.getVisibility() == View.VISIBLE);
        assertEquals("翠湖花园", area.getText().toString());
        // a1's three messages are all unread.
        assertEquals("3", unread.getText().toString());
        // Area a1 is expected to have exactly two banner pages.
        assertEquals(2, banner.getAdapter().getCount());
        // The advert's seed picture is served.
        ImageView advert = (ImageView) home.findViewById(R.id.iv_advert);
        // Visibility alone does not mean the picture has arrived, so the test waits again until
        // the image view holds a drawable.
        TestSupport.waitFor(() -> advert.getDrawable() != null);

        // The second banner links to goods g1; the advert of area a1 is an H5 page.
        MainSteps.layout(banner);
        MainSteps.tap(banner.getChildAt(1));
        // getNextStartedActivity takes the intent off the queue, so each later check sees only the
        // start that follows it.
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("GOODS_ID"));
        MainSteps.tap(home.findViewById(R.id.iv_advert));
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(WebUtilWithToobarAct.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://www.community.example:8081/H5/Advert/ad1", h5.getStringExtra(WebUtilWithToobarAct.URL));

        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rv_fun);
        // Six cells are expected in this order. Position 4 is the repair cell and position 5 is
        // the last one, which opens every function.
        assertEquals(Arrays.asList("表扬投诉", "邻里论坛", "访客预约", "物管代理", "物业报修", "更多"), titles(grid));
        MainSteps.tap(grid.findViewHolderForAdapterPosition(4).itemView);
        assertEquals(PropertyRepairActivity.class.getName(), MainSteps.nextScreen(main));
        MainSteps.tap(grid.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(AllFunActivity.class.getName(), MainSteps.nextScreen(main));

        home.findViewById(R.id.ibtn_news).performClick();
        // The news screen starts only after some delay. peekNextStartedActivity leaves the intent
        // queued, and the following line then takes it.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), news.getComponent().getClassName());
        // The default of 0 separates a missing extra from the expected value of 1.
        assertEquals(1, news.getIntExtra("toMessagedeta", 0));

        // The area name opens the area list for a result; the chosen area shows.
        MainSteps.tap(area);
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(ResidentialActivity.class.getName(), choose.getComponent().getClassName());
        // Result code 200 and an areaName extra are fed back as if the area list had answered. The
        // tab must then show the returned name.
        shadowOf(main).receiveResult(choose, 200, new Intent().putExtra("areaName", "南山雅苑"));
        assertEquals("南山雅苑", area.getText().toString());
    }

    @Test
    public void cellsChangedInMyHomeShowWhenItIsLeft() {
        MainActivity main = MainSteps.ownerAtMain();
        RecyclerView grid = (RecyclerView) MainSteps.tab(main, HomeFragment.class).getView().findViewById(R.id.rv_fun);

        // MyHomeActivity is built on its own, beside the running MainActivity. setup takes it
        // through create, start and resume.
        MyHomeActivity myHome = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        RecyclerView cells = (RecyclerView) myHome.findViewById(R.id.rv);
        MainSteps.layout(cells);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();   // 表扬投诉 out of use
        // The test expects the change to reach the home grid only once the screen is left, so back
        // is pressed before the grid is read.
        myHome.onBackPressed();
        // A condition that is already true gives queued work one turn on the looper before the
        // assertion.
        TestSupport.waitFor(() -> true);

        // The same cells remain in the same order, less the one turned off.
        assertEquals(Arrays.asList("邻里论坛", "访客预约", "物管代理", "物业报修", "更多"), titles(grid));
    }

    private static List<String> titles(RecyclerView grid) {
        // Layout comes first so each position has a view holder. Without it,
        // findViewHolderForAdapterPosition returns null and the loop throws.
        MainSteps.layout(grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
