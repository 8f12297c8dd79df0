/*
 * Covers the public second-hand list and the publish form as 13800000001. setUp opens
 * SecondListAct into the list field. openFormWithCategory taps the fab into the publish form,
 * opens the category chooser for a result and returns its choice to the form. It then fills the
 * text fields and leaves photos and submission to each test. The first test checks the two seeded
 * posts, publishes with one photo and finds the post in the store and in MySecondListAct. The
 * second submits without a photo and expects a message and no stored post.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.bbs.ForumSteps;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.bbs.ForumSteps.row;
import static cn.fennoto.jiajia.feature.bbs.ForumSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second-hand market as 13800000001 uses it: the public list and publishing a post. */
@RunWith(RobolectricTestRunner.class)
public class SecondListActTest {

    /**
     * A fresh list is set up for each test; both the fab and the my-posts button are tapped on it.
     */
    private SecondListAct list;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        list = Robolectric.buildActivity(SecondListAct.class).setup().get();
    }

    @After
    public void tearDown() {
        // This is the same empty wait as in MySecondListActTest, run after every test.
        TestSupport.waitFor(() -> true);
    }

    /** Opens the publish form from the list, picks the category at position on its screen. */
    private PublishSendHandActivity openFormWithCategory(int position) {
        list.findViewById(R.id.fab).performClick();
        PublishSendHandActivity form = Robolectric.buildActivity(PublishSendHandActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.ll_choose_type).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        SelectSecondTypeActivity types = Robolectric.buildActivity(SelectSecondTypeActivity.class, choose.intent).setup().get();
        RecyclerView grid = (RecyclerView) types.findViewById(R.id.recycler_view);
        // The adapter can still be null right after setup, so it is checked before its count; the
        // chooser offers six categories.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        // position counts from 0; the first test shows that position 3 is 母婴用品, stored as category
        // fc4.
        row(grid, position).performClick();
        types.findViewById(R.id.btn_add).performClick();
        // The chooser was built apart from form, so returnResult carries its result back into form
        // together with the request intent.
        ForumSteps.returnResult(types, form, choose.intent);
        ((EditText) form.findViewById(R.id.et_title)).setText("九成新婴儿车");
        ((EditText) form.findViewById(R.id.et_area)).setText("300");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_content)).setText("用了半年，可折叠");
        // Title, price, phone and content are filled in, but no photo is picked and nothing has
        // been sent yet.
        return form;
    }

    @Test
    public void listsApprovedPostsAndAPublishedOneShowsInMyPosts() throws Exception {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The manager's seeded posts, approved by the back office, newest first.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("儿童自行车", text(row(rv, 0), R.id.tv_shop_name));
        assertEquals("布艺沙发", text(row(rv, 1), R.id.tv_shop_name));

        // One picture is made available before the form opens, for pickPhotos to select once the
        // photo grid's first cell is tapped.
        ForumSteps.putPictures(1);
        PublishSendHandActivity form = openFormWithCategory(3);
        assertEquals("母婴用品", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        ((GridView) form.findViewById(R.id.gv_photo)).performItemClick(null, 0, 0);
        ForumSteps.pickPhotos(form, 1);
        form.findViewById(R.id.btn_post).performClick();
        // Submitting is asynchronous; the form finishing marks the post as sent.
        TestSupport.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = StubServer.store().find("forsaleInfos", "Title", "九成新婴儿车");
        // fc4 shows that the category picked at position 3 reached the request.
        assertEquals("fc4", stored.get("CategoryId").getAsString());
        // MainImage holds one entry, matching the single photo picked.
        assertEquals(1, stored.getAsJsonArray("MainImage").size());

        // tv_title_right opens the member's own posts, built here from the captured intent.
        list.findViewById(R.id.tv_title_right).performClick();
        Intent mine = shadowOf(list).getNextStartedActivity();
        MySecondListAct my = Robolectric.buildActivity(MySecondListAct.class, mine).setup().get();
        RecyclerView myList = (RecyclerView) my.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> myList.getAdapter().getItemCount() == 1);
        // The new post shows in its author's list right after publishing.
        assertEquals("九成新婴儿车", text(row(myList, 0), R.id.tv_shop_name));
    }

    @Test
    public void publishingWithoutAPhotoShowsTheMessageAndSendsNothing() {
        PublishSendHandActivity form = openFormWithCategory(0);
        form.findViewById(R.id.btn_post).performClick();
        // The toast is read without waiting, so the photo check happens before any request.
        assertEquals("请选择凭证", ShadowToast.getTextOfLatestToast());
        // where returns an empty list when no stored row has the title.
        assertTrue(StubServer.store().where("forsaleInfos", "Title", "九成新婴儿车").isEmpty());
    }
}
