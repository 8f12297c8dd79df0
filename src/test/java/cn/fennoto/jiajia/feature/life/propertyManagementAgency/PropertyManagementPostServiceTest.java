/*
 * Follows an owner in area a1 through posting a property service request and then evaluating a
 * service already done for them. PropertyManagementPostService is filled and sent,
 * CompletedServicesActivity is opened from it, and ServiceEvaluationActivity is reached from the
 * completed row. Each step is checked on screen and against the stub server's "maintains" table.
 * RepairSteps supplies the login, the time picking, row lookup and the next started activity.
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.life.RepairSteps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PropertyManagementPostServiceTest {

    @Test
    public void ownerPostsAServiceAndEvaluatesADoneOne() {
        RepairSteps.ownerInAreaA1();
        PropertyManagementPostService post = Robolectric.buildActivity(PropertyManagementPostService.class).setup().get();
        // Contact and phone are filled from the login before any wait; the house only arrives
        // later, hence the wait below.
        assertEquals("王业主", RepairSteps.text(post, R.id.tv_contact));
        assertEquals(RepairSteps.OWNER, RepairSteps.text(post, R.id.tv_tel));
        TestSupport.waitFor(() -> RepairSteps.text(post, R.id.tv_house).length() > 0);
        // The offset 1, against -1 in the publish form's refusal test, picks a time the screen
        // accepts.
        RepairSteps.pickTime(post.findViewById(R.id.ll_choose_time), 1);
        ((EditText) post.findViewById(R.id.et_content)).setText("上门保洁");
        post.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The posted request is found by its description and must carry EstateType 1 and the owner
        // as contact.
        JsonObject posted = StubServer.store().find("maintains", "Description", "上门保洁");
        assertEquals(1, posted.get("EstateType").getAsInt());
        assertEquals("王业主", posted.get("Contacts").getAsString());

        // The seeded service the property office has done for this owner.
        JsonObject stored = StubServer.store().find("maintains", "Id", "sv1");

        // The more link opens the list of completed services.
        post.findViewById(R.id.ll_more).performClick();
        CompletedServicesActivity done = RepairSteps.next(post, CompletedServicesActivity.class);
        RecyclerView list = (RecyclerView) done.findViewById(R.id.rv);
        // Exactly one completed service is listed, the seeded one with Id sv1.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = RepairSteps.row(list, 0);
        assertEquals("阳台推拉门滑轨更换", RepairSteps.text(row, R.id.tv_description));

        // The row's action link opens the evaluation screen.
        row.findViewById(R.id.tv_action).performClick();
        ServiceEvaluationActivity evaluate = RepairSteps.next(done, ServiceEvaluationActivity.class);
        View stars = evaluate.findViewById(R.id.rb_star);
        // The x of the fifth star's centre, taking each star as 24 dp wide: 4.5 × 24 = 108 dp, for
        // example 108 px at density 1.0, which lies between 96 and 120.
        float fifth = 4.5f * 24 * stars.getResources().getDisplayMetrics().density;
        // A down and an up at the same point, 10 ms apart, set the rating from that x.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fifth, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, fifth, 5, 0));
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("很干净");
        evaluate.findViewById(R.id.btn_evaluate).performClick();
        TestSupport.waitFor(evaluate::isFinishing);

        // Back on the completed list, the row's action must read 已评价 once the evaluation is saved.
        TestSupport.waitFor(() -> "已评价".equals(RepairSteps.text(RepairSteps.row(list, 0), R.id.tv_action)));
        assertTrue(stored.get("EvaluationStatus").getAsBoolean());
        // The star at 108 dp is stored as a Score of 5.
        assertEquals(5, stored.get("Score").getAsInt());
    }
}
