/*
 * Checks the map screen with a location given through system properties. The map view must be
 * centred on those coordinates, while the city label shows MainActivity.city. Searching for a city
 * and picking the single match must write it into MainActivity.city and close the map. setUp and
 * tearDown keep the JVM-wide properties and the static city from leaking into other tests.
 */
package cn.fennoto.jiajia.feature.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;

import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static cn.fennoto.jiajia.feature.shop.ShopTests.row;
import static cn.fennoto.jiajia.feature.shop.ShopTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActTest {

    @Before
    public void setUp() {
        // The location stand-in puts the member in Shenzhen.
        System.setProperty("jiajia.location.lat", "22.543");
        System.setProperty("jiajia.location.lng", "114.057");
        System.setProperty("jiajia.location.city", "深圳市");
        // MainActivity.city is static; setting it to a city other than the located one makes the
        // later change observable.
        MainActivity.city = "杭州市";
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared for the test classes that run after
        // this one.
        System.clearProperty("jiajia.location.lat");
        System.clearProperty("jiajia.location.lng");
        System.clearProperty("jiajia.location.city");
        MainActivity.city = "杭州市";
    }

    @Test
    public void showsTheLocatedPlaceAndAPickedCityBecomesTheShopsCity() {
        MapAct map = Robolectric.buildActivity(MapAct.class).setup().get();
        TestSupport.waitFor(() -> true);
        MapView view = map.findViewById(R.id.map_view);
        // The 1e-9 tolerance means the view must carry the property values as parsed, with no
        // rounding.
        assertEquals(22.543, view.getLatitude(), 1e-9);
        assertEquals(114.057, view.getLongitude(), 1e-9);
        assertTrue(view.getText().toString().contains("22.543"));
        // The label shows MainActivity.city, not the located city.
        assertEquals("当前城市：杭州市", text(map.findViewById(android.R.id.content), R.id.tv_current_city));

        map.findViewById(R.id.view_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        MapSearcbAct search = Robolectric.buildActivity(MapSearcbAct.class, toSearch.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("深");
        RecyclerView found = search.findViewById(R.id.recyclerview);
        // Typing one character must narrow the search list to exactly one match.
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        // The search result is routed back to the map by hand; the map then updates the city and
        // finishes itself.
        shadowOf(map).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("深圳市", MainActivity.city);
        assertTrue(map.isFinishing());
    }
}
