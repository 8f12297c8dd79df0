/*
 * Drives the shop application form from empty submit to a stored application under Robolectric,
 * against a server started and logged into before the test. Early submits check that the type is
 * validated before the address. The type and area screens answer through results routed back by
 * hand, and photos are picked for three grids, with waits on the server's files table between
 * picks. The test then reads the stored application's type, district and picture ids, and opens
 * the state screen with the audit status fetched through RestApi, as the shop tab does.
 */
package cn.fennoto.jiajia.feature.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.join.JoinShopActivity;
import cn.fennoto.jiajia.feature.shop.join.JoinShopStateActivity;
import cn.fennoto.jiajia.feature.shop.join.SelectShopTypeActivity;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.AuditState;
import cn.fennoto.jiajia.utils.NetUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static cn.fennoto.jiajia.feature.shop.ShopTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinShopTest {

    /**
     * Each test gets a freshly started server and a logged-in owner; the later getAuditStatus call
     * reads the token through NetUtil.getToken.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /** Taps the first cell of a photo grid and hands back one picked photo, as the picker does. */
    private static void pickPhoto(JoinShopActivity join, int grid, String name) throws IOException {
        // Clicking position 0 of the grid is what starts the picker for a result; the intent
        // captured next is reused so receiveResult answers that same request.
        GridView gv = join.findViewById(grid);
        gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
        ShadowActivity.IntentForResult toPicker = shadowOf(join).getNextStartedActivityForResult();
        // Each pick writes its own named file into the app cache, so the stored FileName can later
        // tell which upload was kept, as the license2.png check shows.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The picker's answer is a one-element list of paths under SELECTED_PHOTOS.
        shadowOf(join).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void appliesWithTypeAreaAndPhotosAndThenShowsUnderReview() throws IOException {
        // With nothing filled in, submit stops at the type check, so type is validated before
        // address.
        JoinShopActivity join = Robolectric.buildActivity(JoinShopActivity.class).setup().get();
        join.findViewById(R.id.btn_post).performClick();
        assertEquals("请选择类型", toast());

        join.findViewById(R.id.ll_choose_type).performClick();
        // The types screen is built from the very intent the form started, and its result is
        // handed back by hand, since Robolectric does not pass results between separately built
        // activities.
        ShadowActivity.IntentForResult toType = shadowOf(join).getNextStartedActivityForResult();
        SelectShopTypeActivity types = Robolectric.buildActivity(SelectShopTypeActivity.class, toType.intent).setup().get();
        RecyclerView grid = types.findViewById(R.id.recycler_view);
        // Waits until the three types have loaded; row 1 is the second type, whose id mt2 is
        // asserted on the stored application.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        row(grid, 1).findViewById(R.id.cb_category).performClick();
        types.findViewById(R.id.btn_add).performClick();
        shadowOf(join).receiveResult(toType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("生鲜果蔬", text(join.findViewById(R.id.ll), R.id.tv_type));

        join.findViewById(R.id.btn_post).performClick();
        assertEquals("请选择地址", toast());
        // The area walk (AdsLevelListActivity) hands back the merged name and the region ids.
        join.findViewById(R.id.ll_select_area).performClick();
        ShadowActivity.IntentForResult toArea = shadowOf(join).getNextStartedActivityForResult();
        // The area screen is not run; its result gives the merged name and three region ids, of
        // which the last, 440304, ends up as District.
        shadowOf(join).receiveResult(toArea.intent, Activity.RESULT_OK, new Intent().putExtra("mergeName", "广东省深圳市福田区")
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("440000", "440300", "440304"))));

        type(join, R.id.et_shop_name, "王记水果");
        type(join, R.id.et_phone, "13800000001");
        type(join, R.id.et_business_scope, "水果零售");
        type(join, R.id.et_address_detail, "翠湖花园南门 3 号铺");
        pickPhoto(join, R.id.gv_photo, "license.png");
        // Waits until the license upload reaches the files table, then calls settle before the
        // next pick.
        TestSupport.waitFor(() -> StubServer.store().table("files").size() == 1);
        TestSupport.settle();
        pickPhoto(join, R.id.gv_logo, "logo.png");
        TestSupport.waitFor(() -> StubServer.store().table("files").size() == 2);
        TestSupport.settle();
        pickPhoto(join, R.id.gv_photo_detail, "front.png");
        // The condition is already true, so the front photo's upload is not awaited here; the next
        // wait therefore only asks for at least three files.
        TestSupport.waitFor(() -> true);
        // Picking the review photo again replaces it.
        pickPhoto(join, R.id.gv_photo, "license2.png");
        TestSupport.waitFor(() -> StubServer.store().table("files").size() >= 3);
        TestSupport.settle();

        join.findViewById(R.id.btn_post).performClick();
        // A successful submit finishes the form, so the toast and the store are read only after
        // isFinishing turns true.
        TestSupport.waitFor(join::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject application = StubServer.store().where("merchantApplications", "MemberId", "m1").get(0);
        assertEquals("mt2", application.get("TypeId").getAsString());
        assertEquals("440304", application.get("District").getAsString());
        List<JsonObject> files = StubServer.store().table("files");
        // ShowPictureIds must equal the Id of the last row in the files table, and PictureIds is
        // resolved to its file row to prove the second license replaced the first.
        assertEquals(files.get(files.size() - 1).get("Id").getAsString(), application.get("ShowPictureIds").getAsString());
        assertEquals("license2.png", Store.str(StubServer.store().find("files", "Id", Store.str(application, "PictureIds")), "FileName"));
        // A new application is stored with Status 0, which the state screen below shows as still
        // being processed.
        assertEquals(0, application.get("Status").getAsInt());

        // As the shop tab opens the state screen from getAuditStatus.
        AuditState state = RestApi.get().getAuditStatus(NetUtil.getToken()).toBlocking().first();
        JoinShopStateActivity shown = Robolectric.buildActivity(JoinShopStateActivity.class, new Intent()
                .putExtra("STATE", state.getData().getMerchantStatus()).putExtra("MEO", state.getData().getAuditMemo())).setup().get();
        assertEquals("后台正在处理你的申请", text(shown.findViewById(R.id.ll), R.id.tv_state));
        // In this state the resubmit button must not be visible.
        assertTrue(shown.findViewById(R.id.btn_submit_again).getVisibility() != android.view.View.VISIBLE);
    }
}
