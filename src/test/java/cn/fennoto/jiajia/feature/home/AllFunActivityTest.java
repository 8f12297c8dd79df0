/*
 * Checks the all-functions grid. The grid is laid out tall enough for every cell to be bound. Each
 * cell is tapped in adapter order, and the activity it starts is compared with a fixed list of
 * twelve screens. The last cell, the door screen, must also carry the member's door information,
 * with two devices.
 */
package cn.fennoto.jiajia.feature.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.bbs.list.BBSActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.ComplaintsPraiseActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromPoliceActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromWuguanActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromfamilyActivity;
import cn.fennoto.jiajia.feature.life.pay.CreatePayActivity;
import cn.fennoto.jiajia.feature.life.pay.MyPayPropertyActivity;
import cn.fennoto.jiajia.feature.life.propertyManagementAgency.PropertyManagementPostService;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.visitors.OwnerGuardActivity;
import cn.fennoto.jiajia.feature.life.visitors.ReservationActivity;
import cn.fennoto.jiajia.feature.mine.OpenDoorAct;
import cn.fennoto.jiajia.net.bean.DoorPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllFunActivityTest {

    @Test
    public void everyCellOpensItsScreenAndTheDoorCellHandsOnTheMembersDevices() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        AllFunActivity activity = Robolectric.buildActivity(AllFunActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // At 2000 pixels high all twelve cells are laid out at once, so
        // findViewHolderForAdapterPosition finds a holder for each without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // The order matters: screens[i] must be what cell i opens.
        Class<?>[] screens = {ComplaintsPraiseActivity.class, BBSActivity.class, ReservationActivity.class,
                PropertyManagementPostService.class, HelpFromfamilyActivity.class, HelpFromPoliceActivity.class,
                MyPayPropertyActivity.class, HelpFromWuguanActivity.class, CreatePayActivity.class,
                PropertyRepairActivity.class, OwnerGuardActivity.class, OpenDoorAct.class};
        // The cell count must equal the twelve screens, so the grid has no extra cell.
        assertEquals("no 更多 cell on this screen", screens.length, rv.getAdapter().getItemCount());
        // A one-element array lets the lambda below store the intent it found, since a lambda can
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        for (int i = 0; i < screens.length; i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Cleared so that a value left from the previous cell can never pass the check.
            next[0] = null;
            // Polls until the tap has started something; each getNextStartedActivity call takes
            // the intent it returns off the queue.
            TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(screens[i].getName(), next[0].getComponent().getClassName());
        }
        // After the loop next[0] holds the last cell's intent, OpenDoorAct's, whose "info" extra
        // lists the member's devices.
        DoorPermissions.DataBean info = (DoorPermissions.DataBean) next[0].getSerializableExtra("info");
        assertEquals(2, info.getDevList().size());
    }
}
