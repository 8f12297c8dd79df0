/*
 * Checks a member's own second-hand list end to end. setUp publishes one post through RestApi as
 * 13800000001 and records in postId the Id the stub server gave it. The test opens MySecondListAct
 * and checks the row and its under-review icon. It then follows the row's intent into
 * WebUtilWithToobarAct, deletes the post through the title button and the confirm dialog, and
 * pauses and resumes the list to see it empty. Each started screen is built by hand from the
 * intent the shadow captured.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.bbs.ForumSteps.row;
import static cn.fennoto.jiajia.feature.bbs.ForumSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The second-hand posts of 13800000001: listed with their review state, deleted from their H5 page. */
@RunWith(RobolectricTestRunner.class)
public class MySecondListActTest {

    /**
     * This is the Id the stub server assigned in setUp; the test compares it with the page intent,
     * the loaded URL and the store.
     */
    private String postId;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        // toBlocking().first() waits for the post request, so the row exists before any screen is
        // built; the return code comes back as the string "200".
        String code = ParamsBuilder.builder()
                .add("Title", "九成新婴儿车")
                .add("ContactPhone", "13800000001")
                .add("Profit", "用了半年，可折叠")
                .add("CategoryId", "fc4")
                .add("CategoryName", "母婴用品")
                .add("Price", "300")
                .create()
                .flatMap(body -> RestApi.get().postInfomations(NetUtil.getToken(), body))
                .toBlocking().first().getReturnCode();
        assertEquals("200", code);
        // The stored row is found by its title, since the request body carries no Id.
        postId = StubServer.store().find("forsaleInfos", "Title", "九成新婴儿车").get("Id").getAsString();
    }

    @After
    public void tearDown() {
        // As after the finish click in ResidentialActivityTest, one empty wait after every test
        // lets the shared click debouncer enable clicks again before the next test.
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void listsMyPostUnderReviewAndDeletingItOnItsPageRemovesIt() {
        ActivityController<MySecondListAct> controller = Robolectric.buildActivity(MySecondListAct.class).setup();
        MySecondListAct activity = controller.get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        assertEquals("九成新婴儿车", text(item, R.id.tv_shop_name));
        // The price was sent as "300" and is shown with one decimal.
        assertEquals("¥300.0", text(item, R.id.tv_price));
        // getCreatedFromResId gives the resource the state icon was built from, so this checks the
        // under-review image rather than mere visibility.
        assertEquals(R.mipmap.ic_audit_checking,
                shadowOf(((android.widget.ImageView) item.findViewById(R.id.img_state)).getDrawable()).getCreatedFromResId());

        item.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue; Robolectric does not
        // start the next activity by itself.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(postId, opened.getStringExtra(WebUtilWithToobarAct.ID));
        WebUtilWithToobarAct page = Robolectric.buildActivity(WebUtilWithToobarAct.class, opened).setup().get();
        // m1 is the MemberId that the shop tests attach to 13800000001's rows.
        assertEquals("http://www.community-app.example:8081/H5/ForsaleInformation/" + postId + "?memberId=m1",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView delete = (TextView) page.findViewById(R.id.tv_title_right);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes once deletion completes, so the test waits for that before checking
        // the store, where find returns null for the removed row.
        TestSupport.waitFor(page::isFinishing);
        assertNull(StubServer.store().find("forsaleInfos", "Id", postId));

        // Back on the list.
        controller.pause().resume();
        // Resuming is expected to reload the list; the empty view turning visible marks the reload
        // as done.
        TestSupport.waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
