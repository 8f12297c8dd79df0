/*
 * Runs the phone-book screen against the stub server. setUp adds fifteen type-4 numbers to area
 * a1, logs in as an owner and saves a1 as the chosen area, so the activity built in the test loads
 * that area. The test checks that the list fills, that scrolling fetches a second page, and that
 * tapping a row first asks for CALL_PHONE and, once it is granted, opens the dialer with that
 * row's number.
 */
package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The admin side adds common numbers to area a1 beyond one page (a1 has 5 of type 4 in the seed).
        for (int i = 0; i < 15; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ThirdAreaId", "a1");
            row.addProperty("Type", 4);
            row.addProperty("Name", "服务" + i);
            // 1000 + i gives the numbers 0755-86001000 through 0755-86001014, so every inserted
            // row is distinct.
            row.addProperty("Phone", "0755-8600" + (1000 + i));
            StubServer.store().insert("phoneBooks", row);
        }
        TestSupport.login("13800000001", "owner123");
        // Stored as MainActivity.selectArea stores it.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    @Test
    public void listsTheAreaNumbersPagesOnScrollAndDialsTheTappedOne() {
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The first page holds 15 of the 20 rows.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        // Gives the list a phone-sized frame and lays it out, so it has rows to scroll through and
        // tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        // Scrolling to the last loaded row, 14, is what fetches the next page; the count reaching
        // 20 means page two was appended to page one rather than replacing it.
        rv.smoothScrollToPosition(14);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // Scrolls back and lays out again so that a holder exists for position 0.
        rv.scrollToPosition(0);
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        // Keeps the row's shown number to compare with the dial intent's data.
        String phone = ((TextView) first.itemView.findViewById(R.id.tv_phone)).getText().toString();

        first.itemView.performClick();
        // Lets posted work run before the started intents are read.
        TestSupport.waitFor(() -> true);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("asks for CALL_PHONE first", "android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // Only the permission request was started, so no dial intent got out without the
        // permission.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With CALL_PHONE granted, the same tap opens the dialer with a tel: URI built from the
        // number shown in the row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.itemView.performClick();
        TestSupport.waitFor(() -> true);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
