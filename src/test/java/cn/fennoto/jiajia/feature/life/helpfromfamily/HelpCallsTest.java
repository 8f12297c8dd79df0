/*
 * Drives the family, property-staff and police call books under Robolectric against the stub
 * server, as an owner whose area is a1. The family test takes HelpFromfamilyActivity through
 * adding two contacts with AddFamilyAct, editing one, dialling it and deleting another, with a
 * pause and resume after each save before the list is checked again. The staff and police test
 * seeds phone-book rows into the store, then checks the staff list's paging on scroll and the
 * first entries of both lists. assertDials is shared by both tests and expects CALL_PHONE to be
 * still ungranted when it starts, since its first tap must lead to a permission request.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpCallsTest {

    /**
     * Before each test the stub server is started first, then the owner logs in, and the area id
     * is written to shared preferences under the key "ThirdAreaId".
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    /** Fills the family form started by this intent and sends it. */
    private static void fillFamily(Intent intent, String name, String relation, String phone) {
        // The form is built from whatever intent the caller captured, so one helper serves both
        // the add flow (from the title button) and the edit flow (from a row's edit link).
        AddFamilyAct form = Robolectric.buildActivity(AddFamilyAct.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_relation)).setText(relation);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        form.findViewById(R.id.btn_add).performClick();
        // Returns only once the form finishes itself, which the callers take as the save having
        // gone through.
        TestSupport.waitFor(form::isFinishing);
    }

    private static String text(View row, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView, and with
        // a NullPointerException if the view has no such child.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps, is asked for CALL_PHONE, allows it, taps again: the dialer gets the number. */
    private static void assertDials(Activity screen, Runnable tap, String phone) {
        // The first tap happens without CALL_PHONE, so the screen must start the system permission
        // request instead of dialling.
        tap.run();
        TestSupport.waitFor(() -> true);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // Granting on the shadow application makes the second tap take the dialling path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap.run();
        TestSupport.waitFor(() -> true);
        // getNextStartedActivity takes the started intents in order, so after the permission
        // request was consumed above this is the one the second tap started.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For example, a phone of 13900000003 must arrive as the data string tel:13900000003.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void familyContactsAreAddedEditedDialledAndDeleted() {
        // The controller is kept so the activity can be paused and resumed after each save.
        ActivityController<HelpFromfamilyActivity> controller = Robolectric.buildActivity(HelpFromfamilyActivity.class).setup();
        HelpFromfamilyActivity family = controller.get();
        ListView list = (ListView) family.findViewById(R.id.listview);
        // With no contacts yet, the list starts by showing its empty view.
        TestSupport.waitFor(() -> family.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Each contact is added through the title bar's right button, which starts the add form.
        for (String[] c : new String[][]{{"王妈妈", "母亲", "13900000001"}, {"王小妹", "妹妹", "13900000002"}}) {
            family.findViewById(R.id.tv_title_right).performClick();
            fillFamily(shadowOf(family).getNextStartedActivity(), c[0], c[1], c[2]);
        }
        // The pause and resume cycle comes before waiting for the list to show both saved
        // contacts.
        controller.pause().resume();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // The first contact added is the first row.
        assertEquals("王妈妈", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        // getView with a null convertView inflates a fresh row, whose edit link is tapped for the
        // second contact.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(family).getNextStartedActivity();
        // Same name and relation, only the phone changes from 13900000002 to 13900000003.
        fillFamily(edit, "王小妹", "妹妹", "13900000003");
        controller.pause().resume();
        TestSupport.waitFor(() -> text(list.getAdapter().getView(1, null, list), R.id.tv_phone).equals("13900000003"));
        // The table still holds two rows, so the edit updated the contact instead of adding a
        // third.
        assertEquals(2, StubServer.store().table("contacts").size());

        // The item click passes a null view, position 1 and id 1, and must dial the edited number.
        assertDials(family, () -> list.performItemClick(null, 1, 1), "13900000003");

        // Deleting the first contact asks for confirmation first; the positive button of the
        // latest dialog confirms it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // Only the second contact is left, now at position 0.
        assertEquals("王小妹", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
    }

    @Test
    public void staffAndPoliceBooksListTheAreaPageOnScrollAndDial() {
        // The admin side adds property staff to area a1 beyond one page (two in the seed).
        for (int i = 0; i < 16; i++) {
            // Sixteen rows of Type 2 in area a1, named 管家0 to 管家15 with phones 0755-86101000 to
            // 0755-86101015; with the two seeded ones that makes 18.
            JsonObject row = new JsonObject();
            row.addProperty("ThirdAreaId", "a1");
            row.addProperty("Type", 2);
            row.addProperty("Name", "管家" + i);
            row.addProperty("Phone", "0755-8610" + (1000 + i));
            StubServer.store().insert("phoneBooks", row);
        }
        HelpFromWuguanActivity staff = Robolectric.buildActivity(HelpFromWuguanActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) staff.findViewById(R.id.recyclerview);
        // The first page holds 15 of the 18 rows.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        // A fixed 480 by 800 frame gives the RecyclerView a viewport, so it can scroll and create
        // view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Scrolling to the last loaded item, position 14, must fetch the next page: 15 plus the
        // remaining 3 gives 18.
        rv.smoothScrollToPosition(14);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 18);
        // After scrolling back, a second layout is needed so a holder exists for position 0.
        rv.scrollToPosition(0);
        rv.layout(0, 0, 480, 800);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // The top entry is the seeded 物业服务中心, not one of the added rows, and it dials
        // 0755-86001001.
        assertEquals("物业服务中心", text(first, R.id.tv_name));
        assertDials(staff, first::performClick, "0755-86001001");

        HelpFromPoliceActivity police = Robolectric.buildActivity(HelpFromPoliceActivity.class).setup().get();
        RecyclerView prv = (RecyclerView) police.findViewById(R.id.recyclerview);
        // The police list has two entries, the second being 社区警务室.
        TestSupport.waitFor(() -> prv.getAdapter().getItemCount() == 2);
        prv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        prv.layout(0, 0, 480, 800);
        assertEquals("社区警务室", text(prv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));
    }
}
