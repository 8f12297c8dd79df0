/*
 * Runs the account flows end to end on Robolectric against the stub server: registering, logging
 * in as owner, manager, master or visitor, owner certification up to approval, and password reset.
 * Each test starts from the launcher screen, or builds a screen directly, and then moves on by
 * rebuilding whatever activity the previous screen started. AccountSteps does the typing, tapping
 * and reading of SMS codes, while the stub's store and approve calls stand for the server side.
 * Intents are popped from Robolectric's started list in order, so each started or next call must
 * match the screen that was actually opened next.
 */
package cn.fennoto.jiajia.feature.login.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.login.forget.ForgetActivity;
import cn.fennoto.jiajia.feature.login.forget.ResetPwdActivity;
import cn.fennoto.jiajia.feature.login.register.RegisterActivity;
import cn.fennoto.jiajia.feature.mine.account.OwnerCertificationActivity;
import cn.fennoto.jiajia.feature.mine.account.OwnerEditActivity;
import cn.fennoto.jiajia.feature.mine.helpcenter.PrivacyDetailActivity;
import cn.fennoto.jiajia.feature.shop.address.level.AdsLevelListActivity;
import cn.fennoto.jiajia.net.bean.User;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.login.AccountSteps.MEMBER_KEY;
import static cn.fennoto.jiajia.feature.login.AccountSteps.OWNER;
import static cn.fennoto.jiajia.feature.login.AccountSteps.choose;
import static cn.fennoto.jiajia.feature.login.AccountSteps.codeFor;
import static cn.fennoto.jiajia.feature.login.AccountSteps.launch;
import static cn.fennoto.jiajia.feature.login.AccountSteps.login;
import static cn.fennoto.jiajia.feature.login.AccountSteps.next;
import static cn.fennoto.jiajia.feature.login.AccountSteps.registered;
import static cn.fennoto.jiajia.feature.login.AccountSteps.shownDialog;
import static cn.fennoto.jiajia.feature.login.AccountSteps.started;
import static cn.fennoto.jiajia.feature.login.AccountSteps.startedForResult;
import static cn.fennoto.jiajia.feature.login.AccountSteps.tap;
import static cn.fennoto.jiajia.feature.login.AccountSteps.text;
import static cn.fennoto.jiajia.feature.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A number that the register and certification tests create as a new member, distinct from the
     * seeded OWNER.
     */
    private static final String NEW_PHONE = "13912345678";

    @Before
    public void setUp() {
        // Every test needs the stub server running, because all screens here talk to it.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Clears the location properties set by the certification test so that later tests start
        // without a fixed location.
        System.clearProperty("jiajia.location.province");
        System.clearProperty("jiajia.location.city");
        System.clearProperty("jiajia.location.district");
    }

    @Test
    public void registerWithACodeOpensOwnerCertificationForTheNewMember() {
        LoginActivity login = launch();
        tap(login, R.id.btn_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        tap(register, R.id.tv_privacy);
        // started pops this intent from Robolectric's list, so the later started call finds
        // OwnerCertificationActivity instead of the privacy page.
        started(register, PrivacyDetailActivity.class);

        codeFor(register, NEW_PHONE);
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_repwd, "secret1");
        tap(register, R.id.btn_login);
        // The register screen finishes only after the server accepts the call, so everything after
        // this reads a completed registration.
        TestSupport.waitFor(register::isFinishing);

        User.DataBean.MemberBean member = (User.DataBean.MemberBean)
                started(register, OwnerCertificationActivity.class).getSerializableExtra(MEMBER_KEY);
        assertEquals(NEW_PHONE, member.getUserName());
        JsonObject stored = StubServer.store().find("members", "PhoneNumber", NEW_PHONE);
        // The store holds the plain password for the phone, and its Id must match the member
        // handed to certification.
        assertEquals("secret1", stored.get("Password").getAsString());
        assertEquals(member.getId(), stored.get("Id").getAsString());
    }

    @Test
    public void aCodeAskedForJustBeforeLeavingRegisterStillStartsItsCountdown() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.et_phone, NEW_PHONE);
        register.findViewById(R.id.tv_send_code).performClick();
        // Pausing and stopping right after the tap means the code response arrives while the
        // screen is in the background.
        controller.pause().stop();
        TestSupport.settle();
        // After restarting, the label must switch to a countdown ending in "s", which shows the
        // response was still handled.
        controller.restart().resume();
        TestSupport.waitFor(() -> text(register, R.id.tv_send_code).endsWith("s"));
        assertNotNull(StubServer.lastCode(NEW_PHONE));
    }

    @Test
    public void anOwnerIsLetInOnlyOnceThePropertyOfficeApprovesHisRoom() {
        registered(NEW_PHONE, "secret1");
        LoginActivity login = launch();
        login(login, NEW_PHONE, "secret1");
        // peek leaves the intent in the list, so next can still pop it on the following line.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OwnerCertificationActivity cert = next(login, OwnerCertificationActivity.class);

        type(cert, R.id.et_name, "刘新");
        tap(cert, R.id.rl_gender);
        // Choosing a gender opens a dialog, and tv_man is tapped inside that dialog rather than on
        // the screen.
        shownDialog().findViewById(R.id.tv_man).performClick();
        tap(cert, R.id.rl_add_room);
        // startedForResult pops the intent from both lists, so the room screen's later starts are
        // read cleanly.
        ShadowActivity.IntentForResult toRoom = startedForResult(cert);
        // The location stand-in puts the phone in 福田区, where 翠湖花园 is.
        System.setProperty("jiajia.location.province", "广东省");
        System.setProperty("jiajia.location.city", "深圳市");
        System.setProperty("jiajia.location.district", "福田区");
        // Location permissions are granted before OwnerEditActivity is built, so it can read the
        // location set by the properties above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The room screen is built from the for-result intent, so its result can be passed back to
        // cert further down.
        OwnerEditActivity room = Robolectric.buildActivity(OwnerEditActivity.class, toRoom.intent).setup().get();
        TestSupport.waitFor(() -> text(room, R.id.tv_location_result).contains("福田区"));
        // The region picker answers a member not saved yet (no token) too.
        tap(room, R.id.rl_location);
        AdsLevelListActivity regions = Robolectric.buildActivity(AdsLevelListActivity.class,
                startedForResult(room).intent).setup().get();
        RecyclerView list = regions.findViewById(R.id.recycler_view);
        // The region list must offer 3 entries while the member has no token yet.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        tap(room, R.id.rl_build);
        // A building cannot be picked before a community, so the toast appears and no picker
        // opens.
        assertEquals("请先选择小区！", ShadowToast.getTextOfLatestToast());
        // Each picker offers choices that depend on the one before it, so the order community,
        // building, unit, room is required.
        choose(room, R.id.rl_communities, "翠湖花园");
        choose(room, R.id.rl_build, "2栋");
        choose(room, R.id.rl_unit, "1单元");
        choose(room, R.id.rl_room, "301");
        tap(room, R.id.btn_submit);
        // Robolectric does not return results between separately built activities, so the room's
        // result code and intent are handed to cert here.
        shadowOf(cert).receiveResult(toRoom.intent, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        // The details line joins the four choices with tabs.
        assertEquals("翠湖花园\t2栋\t1单元\t301", text(cert, R.id.tv_details));
        tap(cert, R.id.btn_submit);
        TestSupport.waitFor(cert::isFinishing);
        assertEquals("已提交认证。", ShadowToast.getTextOfLatestToast());

        // Before approval the login offers the certification again.
        LoginActivity early = launch();
        login(early, NEW_PHONE, "secret1");
        // An unapproved owner gets an AlertDialog, and its positive button leads back to
        // certification.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(early).peekNextStartedActivity() != null);
        started(early, OwnerCertificationActivity.class);
        // The login screen stays open while certification is pending, unlike a successful login.
        assertFalse(early.isFinishing());

        // approve reports whether the stub found a pending request for the phone.
        assertTrue(StubServer.approve(NEW_PHONE));
        LoginActivity approved = launch();
        login(approved, NEW_PHONE, "secret1");
        TestSupport.waitFor(approved::isFinishing);
        started(approved, MainActivity.class);
        User.DataBean.MemberBean saved = User.DataBean.MemberBean.getMember().getUserData();
        assertEquals("刘新", saved.getRealName());
        // After approval, the saved member carries the name and area that were chosen during
        // certification.
        assertEquals("a1", saved.getThirdAreaId());
        assertEquals("翠湖花园", saved.isAreaName());
    }

    @Test
    public void badInputGetsTheScreensMessageAndAWrongPasswordTheServers() {
        LoginActivity login = launch();
        // An empty password is rejected on the screen with no server call, so the toast can be
        // checked without waiting.
        login(login, OWNER, "");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone check before any request is made.
        login(login, "1380000000", "owner123");
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        login(login, OWNER, "wrong-password");
        // A wrong password reaches the server, so its message arrives asynchronously and is waited
        // for.
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started and the login stays open after a failed login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void managerAndMasterLogInWithAnSmsCode() {
        LoginActivity login = launch();
        tap(login, R.id.tv_login_manager);
        ManagerLoginActivity manager = next(login, ManagerLoginActivity.class);
        codeFor(manager, "13800000002");
        tap(manager, R.id.btn_visit_login);
        TestSupport.waitFor(manager::isFinishing);
        started(manager, MainActivity.class);
        User.DataBean.MemberBean saved = User.DataBean.MemberBean.getMember().getUserData();
        assertEquals("李管家", saved.getRealName());
        assertTrue(saved.isManager());
        assertFalse(saved.isMaster());

        // The first login screen is still alive, so the master entry is tapped on it after the
        // manager has logged in.
        tap(login, R.id.tv_login_master);
        ManagerLoginActivity master = next(login, ManagerLoginActivity.class);
        codeFor(master, "13800000003");
        tap(master, R.id.btn_visit_login);
        TestSupport.waitFor(master::isFinishing);
        started(master, MainActivity.class);
        // The saved member is replaced by the master's, so the manager flag must now be false.
        saved = User.DataBean.MemberBean.getMember().getUserData();
        assertEquals("赵师傅", saved.getRealName());
        assertTrue(saved.isMaster());
        assertFalse(saved.isManager());
    }

    @Test
    public void aVisitorLogsInWithAnSmsCode() {
        LoginActivity login = launch();
        tap(login, R.id.tv_visit);
        VisitLoginActivity visit = next(login, VisitLoginActivity.class);
        codeFor(visit, "13700000007");
        tap(visit, R.id.btn_visit_login);
        TestSupport.waitFor(visit::isFinishing);
        Intent main = started(visit, MainActivity.class);
        // The flag check confirms that the visitor's main screen starts a fresh task.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(User.DataBean.MemberBean.getMember().getUserData().isVisit());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        LoginActivity login = launch();
        tap(login, R.id.tv_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        codeFor(forget, OWNER);
        tap(forget, R.id.btn_next);
        ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
        type(reset, R.id.et_pwd, "fresh456");
        type(reset, R.id.et_repwd, "fresh456");
        tap(reset, R.id.btn_complete);
        TestSupport.waitFor(reset::isFinishing);
        // After the reset, the flow returns to a fresh login screen, where the new password is
        // used.
        LoginActivity again = next(reset, LoginActivity.class);

        login(again, OWNER, "fresh456");
        TestSupport.waitFor(again::isFinishing);
        started(again, MainActivity.class);
        assertEquals(OWNER, User.DataBean.MemberBean.getMember().getUserData().getUserName());
    }
}
