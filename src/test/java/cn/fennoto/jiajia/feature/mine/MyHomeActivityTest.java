package cn.fennoto.jiajia.feature.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.utils.SPUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyHomeActivityTest {

    /** Stands for the home page, which reloads its grid on "myHomeChange". */
    public static class HomePage {
        /**
         * Holds each event message in the order it arrived, so the test can expect exactly one.
         */
        final List<String> events = new ArrayList<>();

        /**
         * greenrobot EventBus calls methods with this name on the main thread for each MainEvent
         * that is posted.
         */
        public void onEventMainThread(MainEvent event) {
            events.add(event.msg);
        }
    }

    private final HomePage home = new HomePage();

    @Before
    public void setUp() {
        // The default bus is shared across the whole process, so the subscriber is registered per
        // test and unregistered afterwards.
        EventBus.getDefault().register(home);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(home);
    }

    @Test
    public void movesCellsBetweenUsedAndUnusedAndLeavingSavesBothListsAndTellsTheHomePage() {
        MyHomeActivity activity = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The list starts at adapter position 1, and "|" is the header separating used cells from
        // unused ones.
        assertEquals(Arrays.asList("表扬投诉", "邻里论坛", "访客预约", "物管代理", "物业报修", "|",
                "求助家人", "求助片警", "物业费支付", "求助物管", "代缴费支付", "扫码开门", "蓝牙开门"), titles(rv));

        cell(rv, 7).performClick();   // 求助家人: unused → end of used
        cell(rv, 1).performClick();   // 表扬投诉: used → front of unused
        List<String> moved = Arrays.asList("邻里论坛", "访客预约", "物管代理", "物业报修", "求助家人", "|",
                "表扬投诉", "求助片警", "物业费支付", "求助物管", "代缴费支付", "扫码开门", "蓝牙开门");
        assertEquals(moved, titles(rv));

        // Leaving the screen is what saves and notifies, so both are checked only after the back
        // press.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("myHomeChange"), home.events);
        String saved = SPUtils.get(RuntimeEnvironment.getApplication(), "myHomeUse", "").toString();
        // The saved value is a JSON array whose first used title is now 邻里论坛, and the assertion
        // message prints it if the check fails.
        assertTrue(saved, saved.startsWith("[{\"title\":\"邻里论坛\""));

        // The next visit reads both saved lists back.
        MyHomeActivity again = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        assertEquals(moved, titles((RecyclerView) again.findViewById(R.id.rv)));
    }

    private static View cell(RecyclerView rv, int position) {
        // An exact 480 by 3000 layout is large enough to lay out every cell, and
        // findViewHolderForAdapterPosition only finds holders that have been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        // The layout is redone on each call because every tap changes the adapter.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cells' titles in grid order, "|" for the header between used and unused. */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Counting starts at 1, so position 0 is left out, and list index i is adapter position i
        // + 1.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) cell(rv, i).findViewById(R.id.tv_title);
            // The header has no tv_title, so it is recorded as "|".
            titles.add(title == null ? "|" : title.getText().toString());
        }
        return titles;
    }
}
