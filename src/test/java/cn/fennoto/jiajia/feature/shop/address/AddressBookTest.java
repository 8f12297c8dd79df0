/*
 * Robolectric tests of the address list (ManageAdsActivity) and editor (AddressEditActivity)
 * against the stub server's "addresses" table. Rows are put straight into the store with stored,
 * the list is opened with openList and rows are read through item. After each action the store
 * itself is checked. Robolectric does not deliver activity results, so a test hands the editor's
 * result back to the list with receiveResult, and the list then reloads. setUp logs a member in
 * and saves area "a1" in preferences, the same area the stored rows carry.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.shop.address.edit.AddressEditActivity;
import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        // Stored as MainActivity.selectArea stores it.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    /** An address the member added before (the app's addAddress stores rows of this shape). */
    private static String stored(String contacts, boolean isDefault) {
        // Builds an address row owned by member "m1" with IsDefault stored as a JSON boolean. The
        // store assigns the id, which is read back from the object that insert returns.
        JsonObject row = new JsonObject();
        row.addProperty("MemberId", "m1");
        row.addProperty("ThirdAreaId", "a1");
        row.addProperty("Contacts", contacts);
        row.addProperty("Phone", "13900000000");
        row.addProperty("Province", "440000");
        row.addProperty("City", "440300");
        row.addProperty("District", "440304");
        row.addProperty("RegionName", "广东省深圳市福田区");
        row.addProperty("Address", "翠湖花园 1栋1单元101");
        row.addProperty("IsDefault", isDefault);
        return Store.str(StubServer.store().insert("addresses", row), "Id");
    }

    /**
     * Gives null once the row is gone, which the delete tests wait for.
     */
    private static JsonObject row(String id) {
        return StubServer.store().find("addresses", "Id", id);
    }

    private static ManageAdsActivity openList(Intent intent, int rows) {
        ManageAdsActivity list = Robolectric.buildActivity(ManageAdsActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waits on the row count and the empty view together. The empty view must be VISIBLE when
        // rows is 0 and GONE otherwise, so openList(intent, 0) also checks the empty state.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == rows && list.findViewById(R.id.empty_view)
                .getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE));
        return list;
    }

    /** The row at position, laid out and bound. */
    private static View item(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        TestSupport.waitFor(() -> true);
        // RecyclerView has no holder for a position that was not laid out, so a row beyond the
        // 800-pixel height would make this line throw a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The editor opened with the intent the list built, once the member's house has arrived. */
    private static AddressEditActivity openEditor(Intent intent, String region) {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        // Waits until the region line shows the expected comma-separated names, since the editor
        // fills it asynchronously.
        TestSupport.settle();
        TestSupport.waitFor(() -> region.equals(text(edit.getWindow().getDecorView(), R.id.tv_address)));
        return edit;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addsAnAddressInTheRegionOfTheMembersHouse() {
        ManageAdsActivity list = openList(new Intent(), 0);
        list.findViewById(R.id.btn_add).performClick();
        // Captures the intent the add button started for a result; the same intent is passed to
        // receiveResult later so the list can match the reply to its request.
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        AddressEditActivity edit = openEditor(toEdit.intent, "广东省,深圳市,福田区");

        type(edit, R.id.edit_name, "王小明");
        type(edit, R.id.edit_phone, "13912345678");
        // The detail row opens a dialog of the member's houses. Picking position 0 fills the
        // detail text, and the saved row later carries that house's id, "a1-b1-u1-101".
        edit.findViewById(R.id.rl_add_detail).performClick();
        AlertDialog houses = (AlertDialog) ShadowDialog.getLatestDialog();
        houses.getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> "翠湖花园 1栋1单元101".equals(text(edit.getWindow().getDecorView(), R.id.tv_address_detail)));
        ((android.widget.Switch) edit.findViewById(R.id.sw)).setChecked(true);
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the editor only after it completes, so the result code is read after the
        // wait.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        List<JsonObject> rows = StubServer.store().where("addresses", "MemberId", "m1");
        assertEquals(1, rows.size());
        JsonObject saved = rows.get(0);
        assertEquals("王小明", Store.str(saved, "Contacts"));
        assertEquals("13912345678", Store.str(saved, "Phone"));
        assertEquals("440304", Store.str(saved, "District"));
        // HouseId comes from the picked house, not from any field typed on the form.
        assertEquals("a1-b1-u1-101", Store.str(saved, "HouseId"));
        assertEquals("true", Store.str(saved, "IsDefault"));

        // Hands RESULT_OK back to the list, which reloads and then shows the one new row.
        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        View first = item(list, 0);
        assertEquals("王小明", text(first, R.id.tv_name));
        // The row's address is the region name with the detail appended directly: "广东省,深圳市,福田区"
        // plus "翠湖花园 1栋1单元101".
        assertEquals("广东省,深圳市,福田区翠湖花园 1栋1单元101", text(first, R.id.tv_address));
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void editsAnAddress() {
        // The row is stored as the default. The next two lines give it a street code and a
        // comma-separated region name down to the street.
        String id = stored("李四", true);
        // Down to its street, which the member's house does not give.
        row(id).addProperty("Street", "440304001");
        row(id).addProperty("RegionName", "广东省,深圳市,福田区,沙头街道");
        ManageAdsActivity list = openList(new Intent(), 1);
        item(list, 0).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        // The editor must show the four-part region taken from the stored row, street included,
        // not the three parts the house gives.
        AddressEditActivity edit = openEditor(toEdit.intent, "广东省,深圳市,福田区,沙头街道");
        assertEquals("李四", text(edit.getWindow().getDecorView(), R.id.edit_name));

        type(edit, R.id.edit_name, "李四光");
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("李四光", Store.str(row(id), "Contacts"));
        // Saving a new name keeps the street-level region name instead of replacing it with the
        // house's region.
        assertEquals("广东省,深圳市,福田区,沙头街道", Store.str(row(id), "RegionName"));

        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "李四光".equals(text(item(list, 0), R.id.tv_name)));
    }

    @Test
    public void setsAnotherAddressAsTheDefault() {
        String first = stored("张三", true);
        String second = stored("李四", false);
        // The default row is stored first here, and the list must still place it first.
        ManageAdsActivity list = openList(new Intent(), 2);
        // The default comes first.
        assertEquals("张三", text(item(list, 0), R.id.tv_name));

        // Ticking the second row's checkbox makes that row the default in the store and clears the
        // first. The wait after that checks that both checkboxes follow the change.
        item(list, 1).findViewById(R.id.checkbox).performClick();
        TestSupport.waitFor(() -> "true".equals(Store.str(row(second), "IsDefault")));
        assertEquals("false", Store.str(row(first), "IsDefault"));
        TestSupport.waitFor(() -> ((CheckBox) item(list, 1).findViewById(R.id.checkbox)).isChecked()
                && !((CheckBox) item(list, 0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aRowTappedBeforeTheDefaultIsSetLeavesTheMarkOnTheChosenAddress() {
        stored("张三", true);
        String second = stored("李四", false);
        ManageAdsActivity list = openList(new Intent(), 2);
        // Keeps the first row's view from before the tap so it can be clicked while the default
        // change is still pending.
        View first = item(list, 0);

        item(list, 1).findViewById(R.id.checkbox).performClick();
        // Without the "act" extra a row tap neither finishes the list nor starts anything, so the
        // tick made just before must still decide the default.
        first.performClick();
        TestSupport.waitFor(() -> "true".equals(Store.str(row(second), "IsDefault")));
        TestSupport.waitFor(() -> ((CheckBox) item(list, 1).findViewById(R.id.checkbox)).isChecked()
                && !((CheckBox) item(list, 0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void deletesAnAddressAfterConfirming() {
        stored("张三", true);
        String other = stored("李四", false);
        ManageAdsActivity list = openList(new Intent(), 2);

        // Delete asks first; only the dialog's positive button removes the row from the store, and
        // the list then shrinks to one.
        item(list, 1).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> row(other) == null);
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals("张三", text(item(list, 0), R.id.tv_name));
    }

    @Test
    public void pickingForAnOrderReturnsTheTappedAddress() {
        stored("张三", true);
        String second = stored("李四", false);
        // As ConfirmOrderActivity.toAdsList builds it.
        Intent intent = new Intent().putExtra("act", "order");
        ManageAdsActivity list = openList(intent, 2);

        item(list, 1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Address picked = shadowOf(list).getResultIntent().getParcelableExtra("data");
        assertEquals(second, picked.getId());
        assertEquals("李四", picked.getContacts());
    }

    @Test
    public void withoutThePickExtraATapOnARowKeepsTheList() {
        stored("张三", true);
        ManageAdsActivity list = openList(new Intent(), 1);
        item(list, 0).performClick();
        assertFalse(list.isFinishing());
        // A tap without the picker extra starts nothing, so no intent is queued.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deletingTheDefaultReloadsTheListWithTheNewDefault() {
        stored("张三", false);
        String def = stored("李四", true);
        ManageAdsActivity list = openList(new Intent(), 2);
        // The default, 李四, is listed first though stored second.
        assertEquals("李四", text(item(list, 0), R.id.tv_name));

        item(list, 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> row(def) == null);
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        View left = item(list, 0);
        assertEquals("张三", text(left, R.id.tv_name));
        // 张三 was stored with IsDefault false, yet after the default is deleted it reloads with its
        // checkbox ticked.
        assertTrue(((CheckBox) left.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void anIncompleteFormIsRefusedWithItsMessage() {
        // An editor opened with an empty intent is in add mode. Only the name is filled, so saving
        // must toast the message, stay open and store nothing.
        AddressEditActivity edit = openEditor(new Intent(), "广东省,深圳市,福田区");
        type(edit, R.id.edit_name, "王小明");
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("请信息填写完整后再提交!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(StubServer.store().where("addresses", "MemberId", "m1").isEmpty());
    }
}
