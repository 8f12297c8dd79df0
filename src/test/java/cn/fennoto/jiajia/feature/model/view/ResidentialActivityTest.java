/*
 * Drives ResidentialActivity against the stub server as member 13800000001. Before each test,
 * SPFUtil holds an area name and two ids, as if an earlier choice stored them. Each test builds a
 * fresh activity, waits for its two-row area list, then taps either a row or the finish button,
 * and assertReturned checks the result the activity set and that it is finishing. A pick is
 * expected to overwrite all three preset keys and add LAT and LNG. Finish is expected to leave the
 * presets as they were and return them.
 */
package cn.fennoto.jiajia.feature.model.view;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResidentialActivityTest {

    /**
     * One application context serves both presetting and reading the SPFUtil values.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        // The member's current area, stored as a former choice stored it.
        SPFUtil.setValue(app, "areaName", "翠湖花园");
        SPFUtil.setValue(app, "ThirdAreaId", "a1");
        SPFUtil.setValue(app, "SecondTubeId", "t1");
    }

    @Test
    public void listsTheMembersAreasAndPickingOneStoresAndReturnsIt() {
        ResidentialActivity activity = Robolectric.buildActivity(ResidentialActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The list is filled after setup() returns, so the test polls until both areas are in the
        // adapter before touching any row.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("翠湖花园", ((TextView) activity.findViewById(R.id.tv_now)).getText().toString());

        // row lays the list out first; position 1 is the second area.
        View second = row(rv, 1);
        assertEquals("南山雅苑", ((TextView) second.findViewById(R.id.residen_name)).getText().toString());
        second.performClick();

        assertEquals("南山雅苑", SPFUtil.getValue(app, "areaName"));
        assertEquals("a2", SPFUtil.getValue(app, "ThirdAreaId"));
        assertEquals("t2", SPFUtil.getValue(app, "SecondTubeId"));
        // LAT and LNG are never preset, so these values can only have been written by the pick.
        assertEquals("22.521872", SPFUtil.getValue(app, "LAT"));
        assertEquals("113.930184", SPFUtil.getValue(app, "LNG"));
        assertReturned(activity, "南山雅苑", "a2", "t2");
    }

    @Test
    public void finishKeepsTheStoredAreaWithBothIds() {
        ResidentialActivity activity = Robolectric.buildActivity(ResidentialActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.finish).performClick();
        // Lets ButterKnife's click debouncer (static, shared by later tests) enable clicks again.
        TestSupport.waitFor(() -> true);

        // After finish the ids are still a1 and t1, exactly as setUp stored them.
        assertEquals("a1", SPFUtil.getValue(app, "ThirdAreaId"));
        assertEquals("t1", SPFUtil.getValue(app, "SecondTubeId"));
        assertReturned(activity, "翠湖花园", "a1", "t1");
    }

    /**
     * The expected result code is 200, not Activity.RESULT_OK, which is -1. The extras use the
     * keys thirdAreaId and secondTubeId, spelled differently from the SPFUtil keys.
     */
    private static void assertReturned(ResidentialActivity activity, String name, String thirdAreaId, String secondTubeId) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(200, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(name, result.getStringExtra("areaName"));
        assertEquals(thirdAreaId, result.getStringExtra("thirdAreaId"));
        assertEquals(secondTubeId, result.getStringExtra("secondTubeId"));
        assertEquals(true, activity.isFinishing());
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at a fixed 480 by 800 pixels first. findViewHolderForAdapterPosition returns null for a row
     * that does not fit, so position must be among the rows shown at that size.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
