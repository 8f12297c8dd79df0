/*
 * Follows a post's page as an owner. In setUp the manager posts in fp1 and writes one comment,
 * then the owner logs in, so that comment belongs to someone else. The test opens the detail
 * screen with the extras the list passes. It checks that the post's body loads in a WebView row
 * above the comments and that a new comment is placed right under the post. A delete tap on
 * another member's comment must change neither the list nor the store, while deleting one's own
 * comment removes it from both.
 */
package cn.fennoto.jiajia.feature.bbs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.bbs.detail.BBSDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.bbs.ForumSteps.row;
import static cn.fennoto.jiajia.feature.bbs.ForumSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's page as an ordinary member (13800000001) reads and comments on it. */
@RunWith(RobolectricTestRunner.class)
public class BBSDetailActivityTest {

    /**
     * Id of the post made in setUp, read back from the store by ForumSteps.post.
     */
    private String postId;

    @Before
    public void setUp() {
        TestSupport.startServer();
        ForumSteps.loginManager();
        postId = ForumSteps.post("fp1", "求推荐装修师傅");
        ForumSteps.comment(postId, "我也想知道");
        TestSupport.login("13800000001", "owner123");
    }

    @After
    public void tearDown() {
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void listsTheCommentsPutsANewOneFirstAndLetsOnlyItsWriterDeleteIt() {
        // As BBSListFragment opens a post of a plate the member does not moderate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSDetailActivity.class)
                .putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_id", postId)
                .putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_plate", false)
                .putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_top", false);
        // is_plate false sets the screen up as for a plate the member does not moderate.
        BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.list_bbs_detail);
        // Two items: the post row and the manager's comment.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        WebView page = (WebView) row(rv, 0).findViewById(R.id.webView);
        // The post's body is loaded as a web page whose address ends in /FormDetail/<post id>.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/FormDetail/" + postId));
        assertEquals("我也想知道", text(row(rv, 1), R.id.textView_content));

        ((EditText) detail.findViewById(R.id.editText_comment)).setText("我家刚装完，师傅不错");
        detail.findViewById(R.id.button_send).performClick();
        // The list grows to 3 once the comment is stored.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment takes position 1, right under the post, and pushes the manager's comment
        // to 2; it is shown under the writer's name 老王.
        assertEquals("我家刚装完，师傅不错", text(row(rv, 1), R.id.textView_content));
        assertEquals("老王", text(row(rv, 1), R.id.textView_name));

        // Someone else's comment: the delete does nothing.
        row(rv, 2).findViewById(R.id.textView_delete).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The store still holds both comments for the post.
        assertEquals(2, StubServer.store().where("forumComments", "ForumId", postId).size());

        // Row 1 is the owner's own comment, so this delete goes through.
        row(rv, 1).findViewById(R.id.textView_delete).performClick();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("我也想知道", text(row(rv, 1), R.id.textView_content));
        // No comment by member m1 is left; BBSActivityTest records the same member id when this
        // login applies to moderate.
        assertTrue(StubServer.store().where("forumComments", "MemberId", "m1").isEmpty());
    }
}
