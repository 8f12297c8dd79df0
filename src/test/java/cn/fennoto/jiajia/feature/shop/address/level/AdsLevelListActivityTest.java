/*
 * Robolectric tests of the region picker AdsLevelListActivity, in which each level of province,
 * city, district and street is its own activity. Tapping a row starts the next level for a result,
 * carrying the chosen region codes in the "ids" extra. Robolectric neither launches those
 * activities nor returns their results. The tests therefore open each level from the started
 * intent and pass results back by hand with receiveResult, innermost level first. The outermost
 * result holds the merged name and all the ids.
 */
package cn.fennoto.jiajia.feature.shop.address.level;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsLevelListActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
    }

    /** A level screen opened with this intent, once its regions have arrived. */
    private static AdsLevelListActivity open(Intent intent, int regions) {
        AdsLevelListActivity level = Robolectric.buildActivity(AdsLevelListActivity.class, intent).setup().get();
        RecyclerView rv = level.findViewById(R.id.recycler_view);
        // Waits for the level's regions to load, since the list fills asynchronously.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == regions);
        return level;
    }

    /** Taps the region of this name and returns the intent the screen started for the next level. */
    private static ShadowActivity.IntentForResult tap(Activity level, String name) {
        RecyclerView rv = level.findViewById(R.id.recycler_view);
        // Lays the list out so each position has a holder to match by name.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.performClick();
                return shadowOf(level).getNextStartedActivityForResult();
            }
        }
        // Reached only when no row carries the name.
        throw new AssertionError("no region " + name);
    }

    private static String title(Activity level) {
        return ((TextView) level.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void walksProvinceCityDistrictAndReturnsTheMergedNameAndIds() {
        // As OwnerEditActivity and JoinShopActivity start it.
        AdsLevelListActivity provinces = open(new Intent(), 3);
        assertEquals("选择省份", title(provinces));
        ShadowActivity.IntentForResult toCities = tap(provinces, "广东省");
        AdsLevelListActivity cities = open(toCities.intent, 2);
        assertEquals("选择城市", title(cities));
        ShadowActivity.IntentForResult toDistricts = tap(cities, "深圳市");
        AdsLevelListActivity districts = open(toDistricts.intent, 2);
        ShadowActivity.IntentForResult toStreets = tap(districts, "福田区");
        // No streets are kept under a district: that level closes itself and the pick is final.
        AdsLevelListActivity streets = open(toStreets.intent, 0);
        // The street level loads no rows and finishes itself, so its own result code and intent
        // are what the district level receives next.
        TestSupport.waitFor(streets::isFinishing);

        // The district level closes as soon as it gets that result, and then passes the pick
        // outward.
        shadowOf(districts).receiveResult(toStreets.intent, shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
        assertTrue(districts.isFinishing());
        // Each outer level receives RESULT_OK with the inner level's intent and finishes in turn.
        // Provinces thus end with "广东省,深圳市,福田区" and ids 440000, 440300 and 440304.
        shadowOf(cities).receiveResult(toDistricts.intent, Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        assertTrue(provinces.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        Intent result = shadowOf(provinces).getResultIntent();
        assertEquals("广东省,深圳市,福田区", result.getStringExtra("mergeName"));
        assertEquals(Arrays.asList("440000", "440300", "440304"), result.getStringArrayListExtra("ids"));
    }

    @Test
    public void backingOutOfALevelLetsAnotherRegionBePicked() {
        AdsLevelListActivity provinces = open(new Intent(), 3);
        AdsLevelListActivity cities = open(tap(provinces, "广东省").intent, 2);
        ShadowActivity.IntentForResult toDistricts = tap(cities, "深圳市");
        // A cancelled district level leaves the city list open. The next tap then starts a level
        // whose ids are only the province and the new city, 440000 and 440100, with no trace of
        // 深圳市.
        shadowOf(cities).receiveResult(toDistricts.intent, Activity.RESULT_CANCELED, null);

        Intent next = tap(cities, "广州市").intent;
        assertEquals(Arrays.asList("440000", "440100"), next.getStringArrayListExtra("ids"));
        AdsLevelListActivity districts = open(next, 2);
        assertEquals("选择区县", title(districts));
    }
}
