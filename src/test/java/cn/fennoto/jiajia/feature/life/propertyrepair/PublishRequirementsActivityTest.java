/*
 * Checks PublishRequirementsActivity, the repair form, on a full submission and on refused input.
 * The first test reaches the form from the empty repair list and fills every part: a chosen house,
 * the public-area type, a time, two photos and a voice clip. It then checks the stored repair, the
 * new row in the received list and the detail's time. The second test checks the form's toasts for
 * a past time, a missing time and an empty description, and that nothing is filed.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.life.RepairSteps;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishRequirementsActivityTest {

    @Before
    public void setUp() {
        RepairSteps.ownerInAreaA1();
    }

    @Test
    public void ownerFilesARepairWithPhotosAndVoiceAndItAppearsInTheReceivedList() {
        // Two pictures are put on the device for the photo picker, and RECORD_AUDIO is granted up
        // front so pressing the voice button records without a permission prompt.
        RepairSteps.picturesOnDevice(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PropertyRepairActivity repairs = Robolectric.buildActivity(PropertyRepairActivity.class).setup().get();
        // With no repairs, the list shows its no-content view, whose own post button opens the
        // form.
        TestSupport.waitFor(() -> repairs.findViewById(R.id.ll_nocontent).getVisibility() == View.VISIBLE);
        repairs.findViewById(R.id.btn_nocontent_post).performClick();
        PublishRequirementsActivity form = RepairSteps.next(repairs, PublishRequirementsActivity.class);

        // The default house must be loaded before the house chooser is opened.
        TestSupport.waitFor(() -> ((TextView) form.findViewById(R.id.tv_house)).length() > 0);
        form.findViewById(R.id.ll_choose_house).performClick();
        AlertDialog houses = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second house in the dialog's list is chosen.
        houses.getListView().performItemClick(null, 1, 1);
        assertEquals("翠湖花园 2栋1单元301", RepairSteps.text(form, R.id.tv_house));

        // Choosing the public-area option is stored as Type 1 and shown in the row as 公共区域.
        form.findViewById(R.id.rb_gonggong).performClick();
        ((EditText) form.findViewById(R.id.et_area)).setText("楼道灯");
        RepairSteps.pickTime(form.findViewById(R.id.ll_choose_time), 1);
        ((EditText) form.findViewById(R.id.et_content)).setText("三楼楼道灯不亮");
        RepairSteps.pickPhotos(form, (GridView) form.findViewById(R.id.gv_photo), 2);
        assertEquals("two photos and the add tile", 3, ((GridView) form.findViewById(R.id.gv_photo)).getAdapter().getCount());
        // A press and release on the voice button records the clip that is stored under VideoIds.
        RepairSteps.pressAndRelease(form.findViewById(R.id.ll_post_voice));

        form.findViewById(R.id.btn_post).performClick();
        TestSupport.waitFor(form::isFinishing);

        // The stored repair is found by its area text, 楼道灯.
        JsonObject stored = RepairSteps.repair("楼道灯");
        assertEquals(1, stored.get("Type").getAsInt());
        assertEquals("翠湖花园 2栋1单元301", stored.get("House").getAsString());
        assertEquals(2, stored.getAsJsonArray("Images").size());
        assertTrue("the voice clip is attached", stored.has("VideoIds"));
        RecyclerView received = RepairSteps.list(repairs, ReceivingFrag.class, R.id.recyclerview);
        TestSupport.waitFor(() -> received.getAdapter().getItemCount() == 1);
        View row = RepairSteps.row(received, 0);
        assertEquals("楼道灯", RepairSteps.text(row, R.id.tv_quyu));
        assertEquals("公共区域", RepairSteps.text(row, R.id.tv_description));
        // The voice clip makes the row's voice area visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_video).getVisibility());
        // The time shown is the appointment chosen, not when the voice clip was made.
        String appointment = stored.get("AppointmentTime").getAsString();
        assertEquals(appointment, RepairSteps.text(row, R.id.tv_time));
        row.performClick();
        // The detail screen shows the same appointment time as the row.
        assertEquals(appointment, RepairSteps.text(RepairSteps.next(repairs, RepairDetailActivity.class), R.id.tv_time));
    }

    @Test
    public void aPastTimeOrAnEmptyDescriptionIsRefusedWithTheScreensMessages() {
        // The form is opened directly, without the repair list in front of it.
        PublishRequirementsActivity form = Robolectric.buildActivity(PublishRequirementsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_area)).setText("水管");

        // An offset of -1 picks a past time: the form refuses it with a toast and leaves the time
        // field empty.
        RepairSteps.pickTime(form.findViewById(R.id.ll_choose_time), -1);
        assertEquals("您选择的时间不对。", ShadowToast.getTextOfLatestToast());
        assertEquals("", RepairSteps.text(form, R.id.tv_time));
        // With no time chosen, the post is refused first for the missing time.
        form.findViewById(R.id.btn_post).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        // Once a valid time is set, the post is refused for the empty description instead.
        RepairSteps.pickTime(form.findViewById(R.id.ll_choose_time), 1);
        form.findViewById(R.id.btn_post).performClick();
        assertEquals("相关描述不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        // No repair with the area text 水管 reached the store.
        assertNull("nothing was filed", RepairSteps.repair("水管"));
    }
}
