/*
 * Checks the life tab. Each of five header rows expands a second panel, and every row in those
 * panels starts its own screen. open taps a header, advances the main looper's clock, and checks
 * that the panel is visible and exactly as tall as the sum of its rows' layout heights.
 * assertOpens taps one row and compares the next started screen's class. The panels are opened one
 * after another. At the end, tapping the pay header a second time must hide its panel.
 */
package cn.fennoto.jiajia.feature.life;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.MainSteps;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.bbs.list.BBSActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.ComplainListActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromPoliceActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromWuguanActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromfamilyActivity;
import cn.fennoto.jiajia.feature.life.lovedonation.LoveDonationActivity;
import cn.fennoto.jiajia.feature.life.pay.CreatePayActivity;
import cn.fennoto.jiajia.feature.life.pay.MyPayPropertyActivity;
import cn.fennoto.jiajia.feature.life.propertyManagementAgency.PropertyManagementPostService;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.visitors.ReservationActivity;
import cn.fennoto.jiajia.feature.shop.MapAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {

    @Test
    public void eachPanelOpensToItsRowsAndEachRowOpensItsScreen() {
        MainActivity main = MainSteps.ownerAtMain();
        // The life tab is selected through its radio button before its fragment view is fetched.
        MainSteps.tap(main.findViewById(R.id.rbt_life));
        View life = MainSteps.tab(main, LifeFragment.class).getView();

        open(life, R.id.ll_yuyue, R.id.ll_yuyue_second);
        assertOpens(main, life, R.id.ll_guest_yuyue, ReservationActivity.class);

        open(life, R.id.ll_help, R.id.ll_help_second);
        assertOpens(main, life, R.id.ll_help_family, HelpFromfamilyActivity.class);
        assertOpens(main, life, R.id.ll_help_wuguan, HelpFromWuguanActivity.class);
        assertOpens(main, life, R.id.ll_help_police, HelpFromPoliceActivity.class);
        assertOpens(main, life, R.id.ll_trip, MapAct.class);

        open(life, R.id.ll_hudong, R.id.ll_hudong_second);
        assertOpens(main, life, R.id.ll_praise, ComplainListActivity.class);
        assertOpens(main, life, R.id.ll_bbs, BBSActivity.class);
        // The public facilities row starts the web screen rather than its own activity. Its URL is
        // built from area a1 and member m1.
        MainSteps.tap(life.findViewById(R.id.ll_public));
        Intent facilities = shadowOf(main).getNextStartedActivity();
        assertEquals(WebUtilWithToobarAct.class.getName(), facilities.getComponent().getClassName());
        assertEquals("http://www.community.example:8081/H5/CommunalFacilityList/a1?memberId=m1",
                facilities.getStringExtra(WebUtilWithToobarAct.URL));

        open(life, R.id.ll_pay, R.id.ll_pay_second);
        assertOpens(main, life, R.id.ll_pay_wuye, MyPayPropertyActivity.class);
        assertOpens(main, life, R.id.ll_pay_shoufei, CreatePayActivity.class);
        assertOpens(main, life, R.id.ll_pay_juanzeng, LoveDonationActivity.class);

        open(life, R.id.ll_service, R.id.ll_service_second);
        assertOpens(main, life, R.id.ll_wuye_baoxiu, PropertyRepairActivity.class);
        assertOpens(main, life, R.id.ll_wuguan_daili, PropertyManagementPostService.class);

        // Tapped again, a panel closes.
        MainSteps.tap(life.findViewById(R.id.ll_pay));
        // The same 400 ms advance as in open, so the closing run finishes before GONE is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, life.findViewById(R.id.ll_pay_second).getVisibility());
    }

    /** Taps the header and lets the opening run: the panel is as tall as all of its rows. */
    private static void open(View life, int header, int panel) {
        MainSteps.tap(life.findViewById(header));
        // idleFor runs everything the main looper has scheduled up to 400 ms ahead. The panel's
        // height is checked only after this, once the opening run has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View second = life.findViewById(panel);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The expected height is the sum of the rows' layout heights. For example, three rows of
        // 50, 60 and 50 give 160.
        int rows = 0;
        for (int i = 0; i < ((ViewGroup) second).getChildCount(); i++) {
            rows += ((ViewGroup) second).getChildAt(i).getLayoutParams().height;
        }
        // The panel's layout height must equal that sum exactly, so any padding or gap in the
        // panel's own height fails here.
        assertEquals(rows, second.getLayoutParams().height);
    }

    private static void assertOpens(MainActivity main, View life, int row, Class<?> screen) {
        // MainSteps.nextScreen is compared against the class name, so the row must start exactly
        // that screen.
        MainSteps.tap(life.findViewById(row));
        assertEquals(screen.getName(), MainSteps.nextScreen(main));
    }
}
