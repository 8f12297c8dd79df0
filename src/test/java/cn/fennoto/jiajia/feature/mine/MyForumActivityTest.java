/*
 * Checks the "my forum" screen for an owner. setUp seeds one post by the manager, then one post by
 * the owner and one reply by the owner to the manager's post, so each tab should list exactly one
 * row. The test opens the owner's post, deletes it in the detail screen and passes the result
 * back, after which the posts tab must reload empty.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.bbs.ForumSteps;
import cn.fennoto.jiajia.feature.bbs.detail.BBSDetailActivity;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static cn.fennoto.jiajia.feature.bbs.ForumSteps.row;
import static cn.fennoto.jiajia.feature.bbs.ForumSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My forum of 13800000001, who moderates 宠物之家: their posts and their replies. */
@RunWith(RobolectricTestRunner.class)
public class MyForumActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        ForumSteps.loginManager();
        // The manager's post is the target of the owner's reply, so its id is kept.
        String outing = ForumSteps.post("fp1", "小区春游报名");
        // Everything after this login is authored by the owner, so those posts are the ones that
        // appear in "my forum".
        TestSupport.login("13800000001", "owner123");
        ForumSteps.post("fp2", "我家猫咪走丢了");
        ForumSteps.comment(outing, "报名+1");
        // The area id is set so the forum screens query area a1, where the posts were made.
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
    }

    @After
    public void tearDown() {
        // Runs the always-true wait once more after each test, the same wait AccountSteps.tap uses
        // after a click.
        TestSupport.waitFor(() -> true);
    }

    private static RecyclerView page(MyForumActivity activity, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 0
        // is the posts tab and page 1 is the replies tab.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_myforum + ":" + position);
        return (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void listsMyPostsAndRepliesOpensAPostAndReloadsAfterItIsDeletedThere() {
        MyForumActivity activity = Robolectric.buildActivity(MyForumActivity.class).setup().get();
        RecyclerView posts = page(activity, 0);
        RecyclerView replies = page(activity, 1);
        // Both tabs load asynchronously, so the test waits until each one holds its single row.
        TestSupport.waitFor(() -> posts.getAdapter().getItemCount() == 1 && replies.getAdapter().getItemCount() == 1);
        assertEquals("我家猫咪走丢了", text(row(posts, 0), R.id.textView_title));
        assertEquals("报名+1", text(row(replies, 0), R.id.textView_content));
        // A reply row names the post it answers, which here is the manager's post.
        assertEquals("原帖：小区春游报名", text(row(replies, 0), R.id.textView_forum));

        row(posts, 0).performClick();
        // The detail screen is started for a result, which the list needs in order to reload after
        // a delete.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BBSDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, opened.intent).setup().get();
        detail.findViewById(R.id.imageButton_delete).performClick();
        TestSupport.waitFor(detail::isFinishing);

        // The detail's result is handed back to the list, because Robolectric does not deliver it
        // between separately built activities.
        ForumSteps.returnResult(detail, activity, opened.intent);
        // The page fragment is looked up again so the test can reach its empty view.
        View empty = ((Fragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_myforum + ":0")).getView().findViewById(R.id.empty_view);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, posts.getAdapter().getItemCount());
    }
}
