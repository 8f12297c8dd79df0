/*
 * Robolectric tests of the main screen, driven through MainSteps against the stub server's store.
 * An owner's login stores the first area, switches the four tabs, takes the located city and exits
 * on a second back press. Visitors, managers and masters are limited to the home tab, and each
 * reaches its own next screen from there. tearDown puts back the location property and the static
 * city, because both outlive a single test.
 */
package cn.fennoto.jiajia.feature;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.home.HomeFragment;
import cn.fennoto.jiajia.feature.life.LifeFragment;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.worker.WorkerPrepairActivity;
import cn.fennoto.jiajia.feature.mine.MineFragment;
import cn.fennoto.jiajia.feature.model.view.MessageDetailActivity;
import cn.fennoto.jiajia.feature.shop.ShopFragment;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // The location fix reads this system property, so it is cleared to keep later tests from
        // seeing a city they never set.
        System.clearProperty("jiajia.location.city");
        // MainActivity.city is static and survives between tests in the same JVM, so it is reset
        // to a fixed value.
        MainActivity.city = "杭州市";
    }

    @Test
    public void storesTheFirstAreaSwitchesTheFourTabsTakesTheCityAndExitsOnTheSecondBack() {
        // Location is allowed: the location stand-in's fix fills the city.
        System.setProperty("jiajia.location.city", "深圳市");
        // ownerAtMain returns only after SecondTubeId is stored, so the area assertions below do
        // not race the area request.
        MainActivity main = MainSteps.ownerAtMain();

        // m1's areas are a1 and a2: the first is stored.
        assertEquals("翠湖花园", SPFUtil.getValue(main, "areaName"));
        assertEquals("a1", SPFUtil.getValue(main, "ThirdAreaId"));
        assertEquals("t1", SPFUtil.getValue(main, "SecondTubeId"));
        // The city equals the property set above, which shows that the location result replaced
        // the static value.
        assertEquals("深圳市", MainActivity.city);
        assertTrue(MainSteps.tab(main, HomeFragment.class).isVisible());
        // The home tab, shown before the area came, takes it up.
        TextView area = (TextView) main.findViewById(R.id.tv_area);
        // The home tab's area label fills in asynchronously, so it is polled rather than read
        // once.
        TestSupport.waitFor(() -> area.getText().toString().equals("翠湖花园"));

        MainSteps.tap(main.findViewById(R.id.rbt_life));
        assertTrue(MainSteps.tab(main, LifeFragment.class).isVisible());
        // Switching tabs hides the previous fragment instead of removing it, so tab still finds it
        // by its class-name tag.
        assertTrue(MainSteps.tab(main, HomeFragment.class).isHidden());
        MainSteps.tap(main.findViewById(R.id.rbt_shop));
        assertTrue(MainSteps.tab(main, ShopFragment.class).isVisible());
        MainSteps.tap(main.findViewById(R.id.rbt_mine));
        assertTrue(MainSteps.tab(main, MineFragment.class).isVisible());
        assertTrue(MainSteps.tab(main, LifeFragment.class).isHidden());
        MainSteps.tap(main.findViewById(R.id.rbt_home));
        assertTrue(MainSteps.tab(main, HomeFragment.class).isVisible());
        assertTrue(MainSteps.tab(main, MineFragment.class).isHidden());

        // The phone button opens the phone book.
        MainSteps.tap(main.findViewById(R.id.ibtn_phone));
        // nextScreen takes the recorded start off the queue, so a later check sees only newer
        // starts.
        assertEquals(PhoneActivity.class.getName(), MainSteps.nextScreen(main));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The first full press (down and up) only shows the warning toast; for the second press
        // the down event alone finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void visitorsManagersAndMastersOnlyUseTheHomeTab() {
        // Resets the store here because this test builds its own logins instead of using
        // ownerAtMain.
        TestSupport.startServer();
        // VisitLoginActivity only marks the visitor.
        User.DataBean.MemberBean.getMember().setVisit();
        MainActivity visitor = MainSteps.start();
        assertLocked(visitor);
        // A tap that gets through anyway keeps the home tab; visitors have no messages.
        MainSteps.tap(visitor.findViewById(R.id.rbt_mine));
        // performClick goes through even on a view that is not clickable; the null result shows
        // that no Mine fragment was ever added.
        assertNull(MainSteps.tab(visitor, MineFragment.class));
        assertEquals(View.GONE, visitor.findViewById(R.id.ibtn_news).getVisibility());
        assertEquals(View.GONE, visitor.findViewById(R.id.tv_manage).getVisibility());

        // A manager works in the area of the account, and reaches the area's repairs from home.
        MainSteps.staffLogin("13800000002", "manager123", false);
        MainActivity manager = MainSteps.start();
        assertLocked(manager);
        // The manager's area is not written to the preferences: ThirdAreaId stays empty while the
        // label shows the account's area.
        assertEquals("", SPFUtil.getValue(manager, "ThirdAreaId"));
        assertEquals("翠湖花园", ((TextView) manager.findViewById(R.id.tv_area)).getText().toString());
        MainSteps.tap(manager.findViewById(R.id.tv_manage));
        assertEquals(PropertyRepairActivity.class.getName(), MainSteps.nextScreen(manager));
        // Its unread notices are the account area's too.
        manager.findViewById(R.id.ibtn_news).performClick();
        // The news tap starts its screen only after other work runs, so the start is awaited
        // rather than read at once.
        TestSupport.waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        // The recorded intent is fed into a real MessageDetailActivity so that the notice text it
        // loads can be checked.
        MessageDetailActivity news = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> ((TextView) news.findViewById(R.id.content)).getText().toString()
                .equals("东门门禁系统升级，期间请走西门。"));

        // A master reaches the repair orders given to him.
        MainSteps.staffLogin("13800000003", "master123", true);
        // staffLogin with master set to true went through loginMaster and marked the member as
        // master, so the manage button now leads to the worker repair list.
        MainActivity master = MainSteps.start();
        assertLocked(master);
        MainSteps.tap(master.findViewById(R.id.tv_manage));
        assertEquals(WorkerPrepairActivity.class.getName(), MainSteps.nextScreen(master));
    }

    /**
     * Locked means that only the home radio button is clickable and the home fragment is the one
     * shown.
     */
    private static void assertLocked(MainActivity main) {
        assertFalse(main.findViewById(R.id.rbt_life).isClickable());
        assertFalse(main.findViewById(R.id.rbt_shop).isClickable());
        assertFalse(main.findViewById(R.id.rbt_mine).isClickable());
        assertTrue(main.findViewById(R.id.rbt_home).isClickable());
        assertTrue(MainSteps.tab(main, HomeFragment.class).isVisible());
    }
}
