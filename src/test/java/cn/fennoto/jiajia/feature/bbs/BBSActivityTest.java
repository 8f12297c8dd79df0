/*
 * Drives the forum as an area owner against the stub server. In setUp the manager posts twelve
 * times in fp1 and twice in fp2 through the app's API, and only then does the owner log in and the
 * activity get built. Tests reach each plate's post list through the ViewPager's child fragments.
 * They follow intents started for a result into the publish and detail activities, and hand
 * results back with ForumSteps.returnResult so the plate reloads.
 */
package cn.fennoto.jiajia.feature.bbs;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.bbs.detail.BBSDetailActivity;
import cn.fennoto.jiajia.feature.bbs.list.BBSActivity;
import cn.fennoto.jiajia.feature.bbs.publish.BBSPublishActivity;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.bbs.ForumSteps.row;
import static cn.fennoto.jiajia.feature.bbs.ForumSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum as a member of area a1 (13800000001, who moderates 宠物之家) uses it: the plate tabs
 * and their posts, applying to moderate, publishing, and a moderator pinning and deleting a post.
 */
@RunWith(RobolectricTestRunner.class)
public class BBSActivityTest {

    /**
     * Built in setUp; one test replaces it with a recreated instance.
     */
    private BBSActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The manager of a1 has been busy in 邻里闲聊 and posted twice in 宠物之家.
        ForumSteps.loginManager();
        // Twelve posts in fp1 is two more than the 10 the first page shows, so scrolling has a
        // second page to fetch.
        for (int i = 1; i <= 12; i++) {
            ForumSteps.post("fp1", "闲聊" + i);
        }
        // These two make 14 forums in the store, the count the no-title test expects to stay
        // unchanged.
        ForumSteps.post("fp2", "领养小猫");
        ForumSteps.post("fp2", "狗粮团购");
        // The owner logs in only after the posts, because ForumSteps.post posts as whoever is
        // logged in.
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        // Built last, so it loads with the login and area saved above.
        activity = Robolectric.buildActivity(BBSActivity.class).setup().get();
    }

    /**
     * ButterKnife's click listeners ignore clicks until a message they post after each click has
     * run: let it run, so the next test's clicks count.
     */
    @After
    public void tearDown() {
        TestSupport.waitFor(() -> true);
    }

    /** Page position's post list, once loaded. */
    private RecyclerView list(int position) {
        Fragment bbs = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the page
        // may not exist yet, so the helper waits for it before reading its view.
        TestSupport.waitFor(() -> bbs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position) != null);
        Fragment page = bbs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        RecyclerView rv = (RecyclerView) page.getView().findViewById(R.id.list_bbs);
        // Returns only after the plate's first load has filled the list.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void showsATabPerPlateListsItsPostsPagesOnScrollAndAppliesToModerate() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("邻里闲聊", tabs.getTabAt(0).getText());
        assertEquals("宠物之家", tabs.getTabAt(1).getText());
        assertEquals("亲子天地", tabs.getTabAt(2).getText());

        RecyclerView rv = list(0);
        // The first page holds 10 of the 12 posts, newest first, so 闲聊12 leads.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("闲聊12", text(row(rv, 0), R.id.textView_title));
        // Scrolling far past the end fetches the remaining 2 posts, making 12.
        rv.smoothScrollBy(0, 5000);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.waitFor(() -> "申请已提交~".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one application is stored, for plate fp1 and member m1.
        assertEquals(1, StubServer.store().where("forumPlateApplies", "ForumPlateId", "fp1", "MemberId", "m1").size());
    }

    @Test
    public void aRecreatedForumStillListsThePlatesPosts() {
        // recreate() rebuilds the activity, and the fragments must find and load plate 0 again.
        activity = Robolectric.buildActivity(BBSActivity.class).setup().recreate().get();
        assertEquals("闲聊12", text(row(list(0), 0), R.id.textView_title));
    }

    @Test
    public void applyingTwiceShowsTheServersRefusalAndAModeratorIsToldWithoutARequest() {
        // Waits for plate 0 to load before applying.
        list(0);
        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.waitFor(() -> "申请已提交~".equals(ShadowToast.getTextOfLatestToast()));
        // The second application gets the server's refusal message.
        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.waitFor(() -> "您已提交过申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Plate 1, 宠物之家, is moderated by this member, so the message is checked right after the
        // click with no wait. The table still holding one row shows that nothing was sent.
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("您已是该模块的版主了~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().table("forumPlateApplies").size());
    }

    @Test
    public void aPostWithTwoPhotosLeadsItsPlateAfterPublishing() throws Exception {
        // The picker lists these two files from the Pictures folder.
        ForumSteps.putPictures(2);
        RecyclerView rv = list(0);
        ((Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")
                .getView().findViewById(R.id.button_publish).performClick();
        // The publish button starts BBSPublishActivity for a result; the same intent builds that
        // activity and later carries its result back.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BBSPublishActivity.class.getName(), opened.intent.getComponent().getClassName());
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class, opened.intent).setup().get();

        choosePlate(publish, 0);
        ((EditText) publish.findViewById(R.id.editText_title)).setText("周末跳蚤市场");
        ((EditText) publish.findViewById(R.id.editText_content)).setText("周六上午在中心广场，欢迎摆摊");
        // Tapping row 0 of the image list opens the picker, which pickPhotos drives.
        row((RecyclerView) publish.findViewById(R.id.list_image), 0).performClick();
        ForumSteps.pickPhotos(publish, 2);
        // Two picked photos give 3 items, so the list holds one item besides the photos.
        assertEquals(3, ((RecyclerView) publish.findViewById(R.id.list_image)).getAdapter().getItemCount());
        publish.findViewById(R.id.button_send).performClick();
        // The screen finishes once sending has gone through.
        TestSupport.waitFor(publish::isFinishing);

        // Passing the result back makes plate 0 reload, and the new post then leads it.
        ForumSteps.returnResult(publish, activity, opened.intent);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0 && "周末跳蚤市场".equals(text(row(rv, 0), R.id.textView_title)));
        JsonObject stored = StubServer.store().find("forums", "ForumTitle", "周末跳蚤市场");
        // Stored under fp1 because choosePlate chose position 0, 邻里闲聊, and with both photos.
        assertEquals("fp1", stored.get("ForumPlateId").getAsString());
        assertEquals(2, stored.getAsJsonArray("Images").size());
    }

    @Test
    public void publishingWithoutATitleShowsTheMessageAndSendsNothing() {
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class).setup().get();
        choosePlate(publish, 0);
        ((EditText) publish.findViewById(R.id.editText_content)).setText("只有内容");
        publish.findViewById(R.id.button_send).performClick();
        // Lets the toast be posted.
        TestSupport.waitFor(() -> true);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Still the 14 forums from setUp, so nothing was sent.
        assertEquals(14, StubServer.store().table("forums").size());
    }

    @Test
    public void theModeratorPinsAPostThenDeletesItAndThePlateReloads() {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Plate 1 is fp2, newest first: 狗粮团购 is row 0 and 领养小猫 is row 1, the post opened below.
        RecyclerView rv = list(1);
        assertEquals("狗粮团购", text(row(rv, 0), R.id.textView_title));
        row(rv, 1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, opened.intent).setup().get();

        // Pinning is checked twice: the stored post gets IsTop, and the button switches to the
        // bbs_toped image.
        detail.findViewById(R.id.imageButton_top).performClick();
        TestSupport.waitFor(() -> StubServer.store().find("forums", "ForumTitle", "领养小猫").get("IsTop").getAsBoolean());
        TestSupport.waitFor(() -> shadowOf(((android.widget.ImageButton) detail.findViewById(R.id.imageButton_top)).getDrawable())
                .getCreatedFromResId() == R.mipmap.bbs_toped);

        detail.findViewById(R.id.imageButton_delete).performClick();
        TestSupport.waitFor(detail::isFinishing);
        // Deleting finishes the detail screen with result code 200; handing that back makes the
        // plate reload to its one remaining post.
        assertEquals(200, shadowOf(detail).getResultCode());
        ForumSteps.returnResult(detail, activity, opened.intent);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("狗粮团购", text(row(rv, 0), R.id.textView_title));
        assertTrue(StubServer.store().where("forums", "ForumTitle", "领养小猫").isEmpty());
    }

    /** Opens the plate grid and taps a plate. */
    private static void choosePlate(Activity publish, int position) {
        // The assertion below expects 邻里闲聊 whatever position is passed, and both callers pass 0.
        publish.findViewById(R.id.rl_type).performClick();
        TestSupport.waitFor(() -> publish.findViewById(R.id.list_bbs_item) != null);
        RecyclerView plates = (RecyclerView) publish.findViewById(R.id.list_bbs_item);
        row(plates, position).performClick();
        assertEquals("邻里闲聊", text(publish.findViewById(R.id.rl_type), R.id.tv_type_name));
    }
}
