/*
 * Tests the praise and complaint list screen and its form against the stub server. It covers
 * posting with photos, the empty-person message, paging and refresh per tab, and retrying a
 * refused load-more. setUp gives each test a fresh server and the logged-in owner, with area a1
 * and tube t1 stored before any screen is built. The helpers build the list, lay its pager out at
 * a fixed 480 by 800, select a tab, and open the form from the intent the list started for a
 * result. Each activity is built on its own, so the form's result is handed back to the list by
 * hand.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        // Stored as MainActivity.selectArea stores them.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
    }

    /** The list screen as the life tab starts it, with its pages laid out. */
    private static ComplainListActivity openList() {
        ComplainListActivity list = Robolectric.buildActivity(ComplainListActivity.class).setup().get();
        // ViewPager adds its page fragments only once it is measured and laid out, so the list is
        // laid out before any tab is looked up.
        layout(list.findViewById(R.id.view_pager));
        return list;
    }

    private static void layout(View v) {
        // Exact specs of 480 by 800 give a fixed size, so rows and pages can be found at known
        // positions.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** The list of the tab at this index (0 praise, 1 complaints), shown. */
    private static RecyclerView tab(ComplainListActivity list, int index) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
        // The tab is switched without smooth scrolling, then laid out again, so that page's
        // fragment has a view.
        pager.setCurrentItem(index, false);
        layout(pager);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // A tab's key_type is its index plus 2. Index 0 gives 2 and index 1 gives 3, matching
            // FeedbackType 2 for praises and 3 for complaints in the seeded rows.
            if (f instanceof ComplainFragment && f.getArguments().getInt("key_type") == index + 2) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** The form as the list's title button starts it. */
    private static ActivityController<ComplaintsPraiseActivity> openForm(ComplainListActivity list) {
        list.findViewById(R.id.tv_title_right).performClick();
        // The list starts the form for a result. That same intent is used to build the form, so
        // the form sees what the list put in it.
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ComplaintsPraiseActivity.class, form).setup();
    }

    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Four bytes are enough, because the form only needs a file at that path.
            out.write(new byte[]{1, 2, 3, 4});
        }
        return f;
    }

    @Test
    public void aComplaintWithPhotosShowsInTheComplaintTab() throws Exception {
        ComplainListActivity list = openList();
        ComplaintsPraiseActivity form = openForm(list).get();
        TextView points = (TextView) form.findViewById(R.id.tv_integral);
        // The points are fetched from the server after the form opens, so the test waits for them.
        TestSupport.waitFor(() -> points.getText().toString().equals("45"));

        form.findViewById(R.id.rb_wuguan).performClick();
        form.findViewById(R.id.rb_complaint).performClick();
        ((EditText) form.findViewById(R.id.edit_name)).setText("保安老李");
        ((EditText) form.findViewById(R.id.et_content)).setText("夜里不巡逻");
        GridView grid = (GridView) form.findViewById(R.id.gv_photo);
        // With no photos chosen, the grid holds only the add tile, at position 0.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(8, pick.intent.getIntExtra("MAX_COUNT", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("a.jpg").getPath());
        chosen.add(picture("b.jpg").getPath());
        // The picker's answer is faked as RESULT_OK with the chosen paths under SELECTED_PHOTOS.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        assertEquals("two photos and the add tile", 3, grid.getAdapter().getCount());

        form.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor(form::isFinishing);
        List<JsonObject> stored = StubServer.store().table("feedbacks");
        assertEquals(1, stored.size());
        // The two radio choices are expected to be stored as FeedbackIdentity "1" and FeedbackType
        // 3.
        assertEquals("1", stored.get(0).get("FeedbackIdentity").getAsString());
        assertEquals(3, stored.get(0).get("FeedbackType").getAsInt());

        // The form's own result code is passed to the list with a fresh intent. This is what
        // prompts the list to reload.
        shadowOf(list).receiveResult(new Intent(list, ComplaintsPraiseActivity.class), shadowOf(form).getResultCode(), null);
        RecyclerView complaints = tab(list, 1);
        TestSupport.waitFor(() -> complaints.getAdapter().getItemCount() == 1);
        layout(complaints);
        // After layout, child 0 is the only row, the new complaint.
        View row = complaints.getChildAt(0);
        assertEquals("保安老李", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
        assertEquals("夜里不巡逻", ((TextView) row.findViewById(R.id.item_tv_content)).getText().toString());
        GridView photos = (GridView) row.findViewById(R.id.item_gv);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, photos.getAdapter().getCount());
        // A complaint must not leak into the praise tab.
        assertEquals(0, tab(list, 0).getAdapter().getItemCount());
    }

    @Test
    public void leavingThePersonEmptyShowsTheMessage() {
        ComplaintsPraiseActivity form = openForm(openList()).get();
        ((EditText) form.findViewById(R.id.et_content)).setText("很好");
        form.findViewById(R.id.btn_post).performClick();
        // Lets ButterKnife's click debouncing (a static flag) re-arm before the next test.
        TestSupport.waitFor(() -> true);
        assertEquals("请输入投诉/表扬相关的人", ShadowToast.getTextOfLatestToast());
        // The form must refuse the post before anything reaches the server.
        assertTrue(StubServer.store().table("feedbacks").isEmpty());
    }

    /**
     * Eleven praises and one complaint: the praise tab pages by its own total, and after a new
     * praise the refresh replaces the list with page 1.
     */
    @Test
    public void eachTabPagesByItsOwnTotalAndARefreshReplacesTheList() {
        // With i from 0 to 11, rows 0 to 10 are praises (eleven) and row 11 is the one complaint.
        for (int i = 0; i < 12; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("MemberId", "m1");
            f.addProperty("ThirdAreaId", "a1");
            f.addProperty("FeedbackType", i < 11 ? 2 : 3);
            f.addProperty("FeedbackObject", "人" + i);
            f.addProperty("Content", "内容" + i);
            StubServer.store().insert("feedbacks", f);
        }
        ComplainListActivity list = openList();
        RecyclerView complaints = tab(list, 1);
        RecyclerView praises = tab(list, 0);
        // Each tab's first page holds at most 10 rows. So praises stop at 10 of 11, and complaints
        // show their single row.
        TestSupport.waitFor(() -> praises.getAdapter().getItemCount() == 10 && complaints.getAdapter().getItemCount() == 1);

        // Scrolling to row 9, the last loaded one, asks for the next page. That page brings the
        // eleventh praise, for 11 in all.
        praises.smoothScrollToPosition(9);
        TestSupport.waitFor(() -> praises.getAdapter().getItemCount() == 11);

        ComplaintsPraiseActivity form = openForm(list).get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("新人");
        // Only the person is filled in, and the new row is expected among the praises.
        form.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor(form::isFinishing);
        shadowOf(list).receiveResult(new Intent(list, ComplaintsPraiseActivity.class), Activity.RESULT_OK, null);
        // There are now 12 praises. The count falls back to 10 because the refresh replaces the
        // list with page 1 instead of appending to the 11 rows.
        TestSupport.waitFor(() -> praises.getAdapter().getItemCount() == 10);
        praises.scrollToPosition(0);
        layout(praises);
        // The new praise is expected at the top of page 1.
        assertEquals("新人", ((TextView) praises.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_name)).getText().toString());
    }

    /** A load-more the server refuses is asked for again: no page of praises is skipped. */
    @Test
    public void aRefusedLoadMoreIsAskedForAgain() {
        // With 21 praises, the pages hold 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("MemberId", "m1");
            f.addProperty("ThirdAreaId", "a1");
            f.addProperty("FeedbackType", 2);
            f.addProperty("FeedbackObject", "人" + i);
            StubServer.store().insert("feedbacks", f);
        }
        RecyclerView praises = tab(openList(), 0);
        TestSupport.waitFor(() -> praises.getAdapter().getItemCount() == 10);
        // Refused once: the area stored is one the server doesn't know.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "none");
        // With the area id set to one the server doesn't know, this load-more is refused.
        praises.smoothScrollToPosition(9);
        pause();
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        // Scrolling up and then down again asks for more once more, now with a1 restored.
        praises.smoothScrollBy(0, -1000);
        pause();
        praises.smoothScrollBy(0, 5000);
        // A count of 20 shows page 2 was asked for again. If the refused page had been skipped,
        // page 3 would have added only 1 row, for 11.
        TestSupport.waitFor(() -> praises.getAdapter().getItemCount() == 20);
    }

    /** Lets the main looper run a second of its clock, as a person pauses. */
    private static void pause() {
        int[] ticks = {0};
        // The counter lives in an array because a lambda can capture only effectively final
        // locals. The condition turns true on its 101st call.
        TestSupport.waitFor(() -> ++ticks[0] > 100);
    }
}
