/*
 * Robolectric test of the points screen for a member logged in with area a1 stored. It waits for
 * the ViewPager to hold both fragment pages, then reads the community page's balance and record
 * list and the mall page's balance and bill list. Setup stores the area id before the activity is
 * built.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyIntergralsActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    @Test
    public void showsCommunityPointsWithRecordsAndMallPointsWithBills() {
        MyIntergralsActivity activity = Robolectric.buildActivity(MyIntergralsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_myforum);
        // Waiting for two children means pageView is not asked for a page before the pager has
        // built it.
        TestSupport.waitFor(() -> pager.getChildCount() == 2);
        View community = pageView(pager, 0);
        View mall = pageView(pager, 1);
        RecyclerView records = (RecyclerView) community.findViewById(R.id.recyclerview);
        RecyclerView bills = (RecyclerView) mall.findViewById(R.id.recyclerview);
        // Both lists load asynchronously. The wait ends only once there are 4 records, 3 bills and
        // a community total of 45, so the assertions read settled views.
        TestSupport.waitFor(() -> records.getAdapter().getItemCount() == 4 && bills.getAdapter().getItemCount() == 3
                && "45".contentEquals(text(community, R.id.tv_point)));

        // Area a1: 50 + 10 - 20 + 5; newest record first, spending shown with a minus.
        assertEquals("参加社区义诊活动 +5", row(records, 0));
        // Position 1 is the second newest record.
        assertEquals("兑换停车券 -20", row(records, 1));
        // Mall: 200 - 80 + 15 available.
        assertEquals("135", text(mall, R.id.tv_point));
        // Only bill row 1 is checked here.
        assertEquals("积分抵扣：有机蔬菜礼盒 -80", row(bills, 1));
    }

    /**
     * Gets the page's fragment through the pager's adapter and returns its root view. getView is
     * null while the fragment has no view.
     */
    private static View pageView(ViewPager pager, int position) {
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The fixed 480x800 measure and layout make the RecyclerView create and bind view holders.
     * Without them, findViewHolderForAdapterPosition returns null and the itemView read throws.
     * The result is the description text, one space, then the signed integral text.
     */
    private static String row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return text(item, R.id.tv_description) + " " + text(item, R.id.tv_integral);
    }
}
