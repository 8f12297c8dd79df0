/*
 * Robolectric tests for the door-opening screen. Setup logs in, stores area and tube ids and
 * registers one nearby device with LibDevModel. It then fetches the member's door permissions
 * through RestApi and passes their data to OpenDoorAct as the "info" extra. The list is laid out
 * once, the main looper runs two seconds so the scan result arrives, and the list is laid out
 * again so rows show the scanned state. tearDown clears the registered devices so the next test
 * starts without them.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.DoorPermissions;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;
import com.intelligoo.sdk.LibDevModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorActTest {

    /**
     * Built fresh in each setUp from the permissions fetched there.
     */
    private OpenDoorAct door;
    /**
     * Rows are read only after setUp has laid this list out.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
        User.DataBean.MemberBean owner = TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
        // The a1 gate ("V2301000001") is in range; it reports its serial without the "V".
        LibDevModel.addDevice("2301000001", -50);
        // As the home tab does: the member's door permissions go to OpenDoorAct as "info".
        DoorPermissions permissions = RestApi.get().getPermissions(NetUtil.getToken(), owner.getId()).toBlocking().first();
        // The permissions are fetched synchronously with toBlocking().first(), so the activity
        // starts with them already in its intent.
        door = Robolectric.buildActivity(OpenDoorAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenDoorAct.class).putExtra("info", permissions.getData()))
                .setup().get();
        list = (RecyclerView) door.findViewById(R.id.recycler_view);
        // The fixed size lets the RecyclerView create view holders, which row() depends on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The scan reports after its two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second layout pass rebinds rows that changed when the scan result came in.
        list.layout(0, 0, 480, 800);
    }

    @After
    public void tearDown() {
        LibDevModel.clearDevices();
    }

    /**
     * Throws a NullPointerException when no holder is bound at that position.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDoorInRangeOpensWithAKeyAndTheOpeningIsReported() {
        // Two permitted doors are listed, but only row 0 was found by the scan, so row 1's button
        // is disabled.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("翠湖花园东门", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已连接", ((TextView) row(0).findViewById(R.id.tv_state)).getText().toString());
        assertFalse(row(1).findViewById(R.id.btn).isEnabled());

        row(0).findViewById(R.id.btn).performClick();
        // The list is fetched once and then polled, so the wait relies on it showing rows the
        // server adds later.
        List<JsonObject> opens = StubServer.store().table("doorOpens");
        TestSupport.waitFor(() -> opens.size() == 1);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The open is recorded with the logged-in member's id and the area id stored in setUp.
        assertEquals("m1", opens.get(0).get("MemberId").getAsString());
        assertEquals("a1", opens.get(0).get("ThirdAreaId").getAsString());
    }

    @Test
    public void aKeyTheDoorServiceRefusesShowsItsMessage() {
        // The admin side removes the gate after the permissions were read.
        StubServer.store().table("doors").remove(StubServer.store().find("doors", "DevKey", "dk-a1-gate"));
        // The permissions shown were read before the removal, so the button is still tappable and
        // the refusal comes back from the server.
        row(0).findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused key leaves the doorOpens table empty.
        assertTrue(StubServer.store().table("doorOpens").isEmpty());
    }
}
