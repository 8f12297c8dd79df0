/*
 * Takes a repair order through the worker's screens against the stub server. RepairSteps files and
 * assigns the orders, and the assertions read both the screens and the stub's stored records. One
 * test uploads a remark with photos, then reopens the same order and expects it read-only. The
 * other fills the in-repair tab past its first page and waits for a scroll to load the rest.
 */
package cn.fennoto.jiajia.feature.life.worker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.life.RepairSteps;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WorkerPrepairActivityTest {

    @Before
    public void setUp() {
        RepairSteps.ownerInAreaA1();
    }

    @Test
    public void workerSubmitsARemarkWithPhotosAndTheOrderShowsReadOnlyAfter() {
        // The returned id links the filed order to the assign call and to the store lookup after
        // the upload.
        String id = RepairSteps.file("马桶堵塞", "0");
        RepairSteps.assign(id);
        RepairSteps.loginAs(RepairSteps.WORKER);
        // Two pictures are put on the device, and pickPhotos later selects both, so two ImagesDone
        // entries are expected.
        RepairSteps.picturesOnDevice(2);
        WorkerPrepairActivity orders = Robolectric.buildActivity(WorkerPrepairActivity.class).setup().get();
        RecyclerView inRepair = RepairSteps.list(orders, WorkerFragment.class, R.id.recyclerview, 2);
        // The list fills asynchronously from the stub, so the row is read only after exactly one
        // order has arrived.
        TestSupport.waitFor(() -> inRepair.getAdapter().getItemCount() == 1);
        View row = RepairSteps.row(inRepair, 0);
        assertEquals("马桶堵塞", RepairSteps.text(row, R.id.tv_quyu));

        row.performClick();
        UpPicActivity upload = RepairSteps.next(orders, UpPicActivity.class);
        GridView grid = (GridView) upload.findViewById(R.id.gv_photo);
        // Photos can only be picked into the grid once it has an adapter, so the test waits for
        // one first.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        ((EditText) upload.findViewById(R.id.et_input)).setText("已疏通");
        RepairSteps.pickPhotos(upload, grid, 2);
        upload.findViewById(R.id.btn_commit).performClick();
        // Finishing marks the end of the commit round trip, so the toast is checked only after it.
        TestSupport.waitFor(upload::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject stored = StubServer.store().find("maintains", "Id", id);
        assertEquals("已疏通", stored.get("WorkerRemark").getAsString());
        assertEquals(2, stored.getAsJsonArray("ImagesDone").size());
        // Rebuilding UpPicActivity from the same intent reopens the same order, which now has a
        // saved remark.
        UpPicActivity again = Robolectric.buildActivity(UpPicActivity.class, upload.getIntent()).setup().get();
        // A hidden commit button marks the read-only state, and the remaining checks rely on it.
        TestSupport.waitFor(() -> again.findViewById(R.id.btn_commit).getVisibility() == View.GONE);
        EditText remark = (EditText) again.findViewById(R.id.et_input);
        assertEquals("已疏通", remark.getText().toString());
        assertFalse(remark.isEnabled());
        assertEquals(2, ((GridView) again.findViewById(R.id.gv_photo)).getAdapter().getCount());
    }

    @Test
    public void eachTabLoadsMoreByItsOwnTotal() {
        // There are seven open orders and one finished one: five are expected on the first page
        // and the other two after loading more, 5 + 2 = 7.
        for (int i = 0; i < 7; i++) RepairSteps.assign(RepairSteps.file("工单" + i, "0"));
        String done = RepairSteps.file("已修好", "0");
        RepairSteps.assign(done);
        RepairSteps.confirmDone(done);
        RepairSteps.loginAs(RepairSteps.WORKER);
        WorkerPrepairActivity orders = Robolectric.buildActivity(WorkerPrepairActivity.class).setup().get();
        RecyclerView inRepair = RepairSteps.list(orders, WorkerFragment.class, R.id.recyclerview, 2);
        RecyclerView finished = RepairSteps.list(orders, WorkerFragment.class, R.id.recyclerview, 3);
        TestSupport.waitFor(() -> inRepair.getAdapter().getItemCount() == 5 && finished.getAdapter().getItemCount() == 1);
        // Each tab asks for page 1 twice (onCreateView and onResume): let the second answer land first.
        TestSupport.settle();

        // A drag down to the last row that then settles: the list's load-more rule.
        RepairSteps.row(inRepair, 0);
        // smoothScrollBy puts the list into a scrolling state, scrollBy jumps past the last row,
        // and stopScroll returns the state to idle, which RecyclerView reports to its scroll
        // listeners.
        inRepair.smoothScrollBy(0, 1);
        inRepair.scrollBy(0, 5000);
        inRepair.stopScroll();
        TestSupport.waitFor(() -> inRepair.getAdapter().getItemCount() == 7);
    }
}
