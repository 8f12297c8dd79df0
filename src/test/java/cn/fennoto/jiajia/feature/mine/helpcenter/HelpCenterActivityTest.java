/*
 * Robolectric tests of the help screens. They follow category list to problem list to a problem's
 * web page, load the privacy page, and submit feedback both accepted and refused. Setup stores the
 * area and tube ids that a stored feedback row later carries. Robolectric only records started
 * activities, so each next screen is built from the intent taken from the shadow activity. Web
 * pages are checked by the URL their WebView shadow loaded last.
 */
package cn.fennoto.jiajia.feature.mine.helpcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
    }

    @Test
    public void listsCategoriesThenACategorysProblemsThenAProblemsPage() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView categories = (RecyclerView) help.findViewById(R.id.rv);
        // Categories load asynchronously; the wait is for exactly two.
        TestSupport.waitFor(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals("常见问题", rowText(categories, 0));
        assertEquals("账号与认证", rowText(categories, 1));

        // The recorded intent carries the chosen category into HelpCenterNextActivity.
        row(categories, 0).performClick();
        Intent toProblems = shadowOf(help).getNextStartedActivity();
        HelpCenterNextActivity next = Robolectric.buildActivity(HelpCenterNextActivity.class, toProblems).setup().get();
        RecyclerView problems = (RecyclerView) next.findViewById(R.id.rv);
        TestSupport.waitFor(() -> problems.getAdapter().getItemCount() == 3);
        // The empty view is hidden while the problem list has rows.
        assertEquals(View.GONE, next.findViewById(R.id.empty_view).getVisibility());
        assertEquals("如何提交物业报修？", rowText(problems, 0));

        row(problems, 0).performClick();
        Intent toPage = shadowOf(next).getNextStartedActivity();
        ProblemDetailActivity page = Robolectric.buildActivity(ProblemDetailActivity.class, toPage).setup().get();
        // The detail page's URL ends with the chosen problem's id.
        assertEquals("http://help.example:8081/HelpContent/hp1", lastUrl(page));
        assertEquals("问题详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // The category list is still laid out from earlier. Row 1 gives a list of two problems
        // instead of three, showing that the list follows the chosen category.
        row(categories, 1).performClick();
        HelpCenterNextActivity account = Robolectric.buildActivity(HelpCenterNextActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        RecyclerView accountProblems = (RecyclerView) account.findViewById(R.id.rv);
        TestSupport.waitFor(() -> accountProblems.getAdapter().getItemCount() == 2);
        assertEquals("如何进行业主认证？", rowText(accountProblems, 0));
    }

    @Test
    public void privacyPageLoadsThePolicyWithoutTheHelpButton() {
        PrivacyDetailActivity page = Robolectric.buildActivity(PrivacyDetailActivity.class).setup().get();
        // The privacy page needs no intent extras to load its policy URL.
        assertEquals("http://privacy.example/privacy.html", lastUrl(page));
        assertEquals(View.GONE, page.findViewById(R.id.btn_help).getVisibility());
    }

    @Test
    public void feedbackIsStoredByTheServerAndThanked() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        help.findViewById(R.id.tv_feedback).performClick();
        // The condition is always true, so this wait ends at its first check before the started
        // intent is read.
        TestSupport.waitFor(() -> true);
        Intent toFeedback = shadowOf(help).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, toFeedback).setup().get();

        ((EditText) feedback.findViewById(R.id.et_content)).setText("小区东门的路灯坏了");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server accepts the feedback.
        TestSupport.waitFor(feedback::isFinishing);

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored row carries the member, the area and tube ids from setUp, and the typed
        // content.
        List<JsonObject> stored = StubServer.store().table("feedbacks");
        assertEquals(1, stored.size());
        assertEquals("m1", stored.get(0).get("MemberId").getAsString());
        assertEquals("a1", stored.get(0).get("ThirdAreaId").getAsString());
        assertEquals("t1", stored.get(0).get("SecondTubeId").getAsString());
        assertEquals("小区东门的路灯坏了", stored.get(0).get("Content").getAsString());
    }

    @Test
    public void emptyFeedbackShowsTheServersMessageAndStaysOpen() {
        // Built without an intent; the empty content is sent, and it is the server that refuses
        // it.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // Waits for any toast, then checks that it is the server's message.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // A refused submission keeps the screen open and stores nothing.
        assertFalse(feedback.isFinishing());
        assertTrue(StubServer.store().table("feedbacks").isEmpty());
    }

    /**
     * Holders exist only for rows that fit in the 800-pixel-high layout; other positions give a
     * null holder and a NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Both detail screens show their page in a WebView with the id wv_love.
     */
    private static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_love)).getLastLoadedUrl();
    }
}
