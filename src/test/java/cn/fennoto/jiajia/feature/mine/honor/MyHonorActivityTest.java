/*
 * Robolectric test of the honor screen for the owner in area a1. It waits for three history rows
 * and lets the animated counter finish. It then checks the current rank, next rank and experience
 * total, and follows the level link to the explanation screen.
 */
package cn.fennoto.jiajia.feature.mine.honor;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHonorActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    @Test
    public void showsRankNextRankAndHistoryAndTheLevelLinkOpensTheExplanation() {
        MyHonorActivity activity = Robolectric.buildActivity(MyHonorActivity.class).setup().get();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The history loads asynchronously; the three rows are the three experience entries summed
        // below.
        TestSupport.waitFor(() -> history.getAdapter().getItemCount() == 3);
        // The experience counter runs up to the total with the ring's animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // 60 + 40 + 50 experience: past 热心邻居 (100), on the way to 社区达人 (300).
        assertEquals("热心邻居", text(activity, R.id.tv_rank_name));
        // The first grade label shows the rank reached, and the second shows the next one.
        assertEquals("热心邻居", text(activity, R.id.tv_grade_one));
        assertEquals("社区达人", text(activity, R.id.tv_grade_two));
        assertEquals("150", text(activity, R.id.tv_exp));

        activity.findViewById(R.id.tv_grade).performClick();
        // The condition is always true, so this wait ends at its first check before the started
        // intent is read.
        TestSupport.waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the target class is compared; the intent is then used to build the explanation
        // screen.
        assertEquals(LevelExplainActivity.class.getName(), next.getComponent().getClassName());
        LevelExplainActivity explain = Robolectric.buildActivity(LevelExplainActivity.class, next).setup().get();
        assertEquals("等级说明", text(explain, R.id.tv_title));
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
