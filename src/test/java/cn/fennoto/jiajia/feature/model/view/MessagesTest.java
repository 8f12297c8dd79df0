/*
 * Robolectric tests of the message detail and list screens, starting from MainSteps.ownerAtMain.
 * Setup adds 15 category-0 notices for a1 with rising create times, which with the notices already
 * seeded is more than one page of 15. One test walks unread messages from the home news button,
 * checks that each shown one is marked read, then goes back to the list. The other opens the last
 * row of the first page and steps with next onto the second page.
 */
package cn.fennoto.jiajia.feature.model.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.MainSteps;
import cn.fennoto.jiajia.feature.home.HomeFragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Leaves the owner on the main screen with the tabs built.
        main = MainSteps.ownerAtMain();
        // The property office publishes 15 more notices to a1 (18 in all, more than a page of 15),
        // newest last: "通知15" is the newest.
        for (int i = 1; i <= 15; i++) {
            // %02d pads the day, so i = 5 gives 05 and the times sort as text in the same order as
            // by time.
            JsonObject row = new JsonObject();
            row.addProperty("ThirdAreaId", "a1");
            row.addProperty("Category", 0);
            row.addProperty("Content", "通知" + i);
            row.addProperty("CreateTime", String.format("2017-06-%02d 10:00:00", i));
            StubServer.store().insert("messages", row);
        }
    }

    @Test
    public void unreadMessagesOneByOneMarkedReadThenTheList() {
        View home = MainSteps.tab(main, HomeFragment.class).getView();
        // With unread messages present, the news button opens the detail screen, not the list.
        home.findViewById(R.id.ibtn_news).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The walk starts at the newest notice.
        TestSupport.waitFor(() -> text(detail, R.id.content).equals("通知15"));
        assertEquals("翠湖花园", text(detail, R.id.tv_area));
        assertEquals("2017-06-15 10:00:00", text(detail, R.id.tv_time));

        // next steps to the next older message; each one shown gets a read record, so two exist
        // after this step.
        shadowOf(detail).clickMenuItem(R.id.next);
        TestSupport.waitFor(() -> true);
        assertEquals("通知14", text(detail, R.id.content));
        assertEquals("2017-06-14 10:00:00", text(detail, R.id.tv_time));
        TestSupport.waitFor(() -> StubServer.store().table("messageReads").size() == 2);

        // Back from the unread walk opens the list, where the two seen are read.
        back(detail);
        // Leaving the detail screen starts the list activity.
        Intent toList = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toList.getComponent().getClassName());
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, toList).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The first page holds 15 rows, newest first, so rows 0 and 1 are the two just read.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        MainSteps.layout(rv);
        assertEquals("已读", text(rv, 0, R.id.tv_read));
        assertEquals("已读", text(rv, 1, R.id.tv_read));
        assertEquals("未读", text(rv, 2, R.id.tv_read));
        // Row 2 is the third newest notice and was never shown, so it is still unread.
        assertEquals("通知13", text(rv, 2, R.id.tv_content));
    }

    @Test
    public void nextAtTheLastMessageOfAPageShowsTheFirstOfTheNextPage() {
        // With nothing unread the message button opens the list; this is that list.
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class,
                new Intent(main, MessageActivity.class)).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        MainSteps.layout(rv);
        assertEquals("通知1", text(rv, 14, R.id.tv_content));

        // The list starts the detail screen for a result, so the intent is taken with
        // getNextStartedActivityForResult.
        rv.findViewHolderForAdapterPosition(14).itemView.performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.content).equals("通知1"));

        // Page 2 holds the three seeded notices, newest first.
        shadowOf(detail).clickMenuItem(R.id.next);
        // Loading the next page is asynchronous, so the test waits for the content to change.
        TestSupport.waitFor(() -> !text(detail, R.id.content).equals("通知1"));
        assertEquals("东门门禁系统升级，期间请走西门。", text(detail, R.id.content));
        assertEquals("2017-05-04 08:30:00", text(detail, R.id.tv_time));
        // The message shown from page two gets its own read record.
        TestSupport.waitFor(() -> !StubServer.store().where("messageReads", "MessageId", "msg3").isEmpty());
        // Crossing the page boundary keeps the detail screen open.
        assertFalse(detail.isFinishing());
    }

    /**
     * The toolbar's navigation button is an ImageButton child, and every ImageButton child is
     * clicked.
     */
    private static void back(MessageDetailActivity detail) {
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        TestSupport.waitFor(() -> true);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Needs the list laid out first, as MainSteps.layout does; otherwise the holder lookup returns
     * null.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
