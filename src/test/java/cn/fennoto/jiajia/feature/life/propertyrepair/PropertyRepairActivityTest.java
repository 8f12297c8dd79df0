/*
 * Covers PropertyRepairActivity's tabs, whose lists are read through ReceivingFrag, ServiceingFrag
 * and CompletedFrag. Repairs are filed, assigned and reported through RepairSteps, then the
 * screens are driven to delete a repair, have a manager assign a worker, confirm one as done and
 * evaluate it, and reload after loading more. Each test checks both the lists' rows and counts and
 * the stored rows in the stub server's "maintains" table. All tests start as an owner in area a1,
 * and one later switches to the manager.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.RepairSteps;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PropertyRepairActivityTest {

    @Before
    public void setUp() {
        RepairSteps.ownerInAreaA1();
    }

    @Test
    public void ownerDeletesAReceivedRepairAfterConfirming() {
        // Two repairs are filed; the id of the second is kept to check its deletion in the store.
        RepairSteps.file("阳台漏水", "0");
        String id = RepairSteps.file("门锁坏了", "0");
        PropertyRepairActivity repairs = Robolectric.buildActivity(PropertyRepairActivity.class).setup().get();
        RecyclerView received = RepairSteps.list(repairs, ReceivingFrag.class, R.id.recyclerview);
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 2);
        // Row 0 holds the repair filed last, so the received list shows the newest first.
        View newest = RepairSteps.row(received, 0);
        assertEquals("门锁坏了", RepairSteps.text(newest, R.id.tv_quyu));

        // The close icon asks for confirmation; the positive button confirms the deletion.
        newest.findViewById(R.id.iv_close).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 1);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("阳台漏水", RepairSteps.text(RepairSteps.row(received, 0), R.id.tv_quyu));
        // The deleted repair is gone from the store, not only from the list.
        assertNull(StubServer.store().find("maintains", "Id", id));
    }

    @Test
    public void managerAssignsAWorkerAndTheRepairMovesToInService() {
        RepairSteps.file("电梯异响", "0");
        // The repair is filed as the owner before switching to the manager, who then sees it in
        // the received tab.
        RepairSteps.loginAs(RepairSteps.MANAGER);
        PropertyRepairActivity repairs = Robolectric.buildActivity(PropertyRepairActivity.class).setup().get();
        RecyclerView received = RepairSteps.list(repairs, ReceivingFrag.class, R.id.recyclerview);
        RecyclerView inService = RepairSteps.list(repairs, ServiceingFrag.class, R.id.recyclerview);
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 1);
        // The manager gets no post button.
        assertEquals(View.GONE, repairs.findViewById(R.id.btn_post).getVisibility());

        // Tapping the row opens its detail, where the worker chooser is reached.
        RepairSteps.row(received, 0).performClick();
        RepairDetailActivity detail = RepairSteps.next(repairs, RepairDetailActivity.class);
        assertEquals("电梯异响", RepairSteps.text(detail, R.id.tv_quyu));
        detail.findViewById(R.id.tv_choose_man).performClick();
        ChooseWorkerActivity choose = RepairSteps.next(detail, ChooseWorkerActivity.class);
        RecyclerView workers = (RecyclerView) choose.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> workers.getAdapter().getItemCount() == 2);   // the master 赵师傅, the worker 张师傅
        View worker = RepairSteps.row(workers, 1);
        assertEquals("张师傅", RepairSteps.text(worker, R.id.item_tv_name));
        // Choosing the worker asks for confirmation.
        worker.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After confirming, both the chooser and the detail close.
        TestSupport.waitFor(() -> choose.isFinishing() && detail.isFinishing());
        // The repair leaves the received tab and shows up in the in-service tab.
        TestSupport.waitFor(() -> inService.getAdapter().getItemCount() == 1 && received.getAdapter().getItemCount() == 0);
        assertEquals("电梯异响", RepairSteps.text(RepairSteps.row(inService, 0), R.id.tv_quyu));
        JsonObject stored = RepairSteps.repair("电梯异响");
        // The stored repair now has Status 2 and names the chosen worker.
        assertEquals(2, stored.get("Status").getAsInt());
        assertEquals("张师傅", stored.get("AssignWorkName").getAsString());
    }

    @Test
    public void ownerConfirmsDoneEvaluatesAndReadsTheEvaluationAndTheWorkersPhotos() {
        // The repair is filed, assigned and reported as done by the worker before the screen
        // opens, and one picture is put on the device for the evaluation's photo step.
        String id = RepairSteps.file("热水器", "0");
        RepairSteps.assign(id);
        RepairSteps.workerReports(id, "更换了温控阀");
        RepairSteps.picturesOnDevice(1);
        PropertyRepairActivity repairs = Robolectric.buildActivity(PropertyRepairActivity.class).setup().get();
        RecyclerView inService = RepairSteps.list(repairs, ServiceingFrag.class, R.id.recyclerview);
        RecyclerView completed = RepairSteps.list(repairs, CompletedFrag.class, R.id.recyclerview);
        TestSupport.waitFor(() -> inService.getAdapter().getItemCount() == 1);

        // The photo link shows the worker's report text and a grid with one photo.
        RepairSteps.row(inService, 0).findViewById(R.id.tv_see_photo).performClick();
        SeePhotosActivity photos = RepairSteps.next(repairs, SeePhotosActivity.class);
        assertEquals("更换了温控阀", RepairSteps.text(photos, R.id.tv_assign));
        assertEquals(1, ((GridView) photos.findViewById(R.id.gv_photo)).getAdapter().getCount());

        // The in-service row's action link confirms the work as done, moving the repair to the
        // completed tab.
        RepairSteps.row(inService, 0).findViewById(R.id.tv_action).performClick();
        TestSupport.waitFor(() -> completed.getAdapter().getItemCount() == 1);
        assertEquals(0, inService.getAdapter().getItemCount());
        View done = RepairSteps.row(completed, 0);
        // A completed repair not yet evaluated offers 去评价; after evaluating it reads 查看评价.
        assertEquals("去评价", RepairSteps.text(done, R.id.tv_action));

        done.findViewById(R.id.tv_action).performClick();
        EvaluationActivity evaluate = RepairSteps.next(repairs, EvaluationActivity.class);
        assertEquals("维修责任人：张师傅", RepairSteps.text(evaluate, R.id.tv_name));
        View stars = evaluate.findViewById(R.id.rb_star);
        // The centre of the fourth star with 24 dp per star: 3.5 × 24 = 84 dp, which is stored as
        // a Score of 4.
        float fourth = 3.5f * 24 * stars.getResources().getDisplayMetrics().density;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, fourth, 5, 0));
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("师傅很专业");
        // One photo is attached from the device before sending.
        RepairSteps.pickPhotos(evaluate, (GridView) evaluate.findViewById(R.id.gv_photo), 1);
        evaluate.findViewById(R.id.btn_evaluate).performClick();
        TestSupport.waitFor(evaluate::isFinishing);

        TestSupport.waitFor(() -> "查看评价".equals(RepairSteps.text(RepairSteps.row(completed, 0), R.id.tv_action)));
        JsonObject stored = StubServer.store().find("maintains", "Id", id);
        assertEquals(4, stored.get("Score").getAsInt());
        assertEquals("师傅很专业", stored.get("EvaluateContent").getAsString());
        // The evaluation's photos are stored under the key EvaluateIamges, spelled as the server
        // uses it.
        assertEquals(1, stored.getAsJsonArray("EvaluateIamges").size());

        RepairSteps.row(completed, 0).findViewById(R.id.tv_action).performClick();
        LookEvaluationActivity look = RepairSteps.next(repairs, LookEvaluationActivity.class);
        // The view screen loads its data first; the wait ends once tv_common_s is visible.
        TestSupport.waitFor(() -> look.findViewById(R.id.tv_common_s).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, look.findViewById(R.id.rb_star).getVisibility());
        // The content field shows the worker's report, 更换了温控阀, not the owner's evaluation text.
        assertEquals("更换了温控阀", RepairSteps.text(look, R.id.et_content));
    }

    @Test
    public void aReloadAfterLoadingMoreReplacesTheListInsteadOfAppendingPageOne() {
        // Seven repairs: a full first page of 5 and two more on the next page.
        for (int i = 0; i < 7; i++) RepairSteps.file("报修" + i, "0");
        PropertyRepairActivity repairs = Robolectric.buildActivity(PropertyRepairActivity.class).setup().get();
        RecyclerView received = RepairSteps.list(repairs, ReceivingFrag.class, R.id.recyclerview);
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 5);
        RepairSteps.row(received, 0);
        // Scrolling to position 4, the last item of the first page, must load the remaining 2,
        // giving 7.
        received.smoothScrollToPosition(4);
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 7);

        // An eighth repair is filed, then the event is posted that makes the list reload.
        RepairSteps.file("新报修", "0");
        // What PublishRequirementsActivity posts once a repair is filed.
        EventBus.getDefault().post(new MainEvent("weixiuPostOk"));
        TestSupport.waitFor(() -> "新报修".equals(RepairSteps.text(RepairSteps.row(received, 0), R.id.tv_quyu)));
        // After the reload the list holds only the first page of 5 with the newest on top, not 7
        // plus another page.
        assertEquals(5, received.getAdapter().getItemCount());
    }
}
