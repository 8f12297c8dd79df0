/*
 * Robolectric tests of the screens reached from account management: avatar, certified rooms,
 * logout, password, personal info, email and ID card, and phone change. Each test starts from
 * setUp's logged-in owner and a fresh AccountManagementActivity. It drives screens with the
 * AccountSteps helpers, then checks both the views and the StubServer store. Robolectric only
 * records activities started for a result, so each one is built by hand from the recorded intent.
 * Its result is then handed back with receiveResult, innermost screen first.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.login.IdentifyActivity;
import cn.fennoto.jiajia.feature.login.login.LoginActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.Constant;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.StubServer;

import static cn.fennoto.jiajia.feature.login.AccountSteps.OWNER;
import static cn.fennoto.jiajia.feature.login.AccountSteps.chooseDate;
import static cn.fennoto.jiajia.feature.login.AccountSteps.codeFor;
import static cn.fennoto.jiajia.feature.login.AccountSteps.find;
import static cn.fennoto.jiajia.feature.login.AccountSteps.next;
import static cn.fennoto.jiajia.feature.login.AccountSteps.pictureOnDevice;
import static cn.fennoto.jiajia.feature.login.AccountSteps.shownDialog;
import static cn.fennoto.jiajia.feature.login.AccountSteps.started;
import static cn.fennoto.jiajia.feature.login.AccountSteps.startedForResult;
import static cn.fennoto.jiajia.feature.login.AccountSteps.tap;
import static cn.fennoto.jiajia.feature.login.AccountSteps.text;
import static cn.fennoto.jiajia.feature.login.AccountSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {
    /**
     * Target number for the phone-change test, which later logs in with it and expects the owner's
     * id.
     */
    private static final String NEW_PHONE = "13987654321";

    /**
     * Recreated in each setUp for the logged-in owner.
     */
    private AccountManagementActivity account;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login(OWNER, "owner123");
        account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
    }

    /**
     * A picture is placed on the device and the storage write permission granted before the tap,
     * so the album route can run.
     */
    @Test
    public void theAvatarIsChosenInTheAlbumCroppedAndUploaded() throws IOException {
        String picture = pictureOnDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(account, R.id.tv_change_icon);
        // The popup is read from the activity's mPopupWindow field by reflection to reach its
        // album entry.
        PopupWindow popup = ReflectionHelpers.getField(account, "mPopupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_album).performClick();

        // The album choice starts the photo picker for a result; the picker is built from that
        // intent and the first grid item is selected.
        ShadowActivity.IntentForResult toPicker = startedForResult(account);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker.intent).setup().get();
        find(picker.getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, 0, 0);
        // The confirm button is found by its label's prefix rather than by id.
        for (TextView t : find(picker.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().startsWith("完成")) t.performClick();
        }
        // Handing the picker's result back makes the account screen start the crop step for a
        // result.
        shadowOf(account).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The system's crop screen writes its crop to the file it is given and answers OK.
        ShadowActivity.IntentForResult toCrop = startedForResult(account);
        assertEquals("com.android.camera.action.CROP", toCrop.intent.getAction());
        // The crop target must differ from the picked picture, or the Files.copy below would throw
        // because the target already exists.
        File cropped = new File(((Uri) toCrop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertFalse(cropped.getPath().equals(picture));
        // Copying the picture to the crop path, then answering RESULT_OK, plays the crop screen's
        // part.
        Files.copy(new File(picture).toPath(), cropped.toPath());
        shadowOf(account).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent());

        // The upload is asynchronous, and this success toast marks its end.
        TestSupport.waitFor(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The owner's member row now holds an Avatar. Its Id finds the uploaded files row, which
        // is named after the cropped file.
        JsonObject avatar = member(OWNER).getAsJsonObject("Avatar");
        JsonObject file = StubServer.store().find("files", "Id", avatar.get("Id").getAsString());
        assertEquals(cropped.getName(), file.get("FileName").getAsString());
        // The app also keeps the avatar path in the save_user preferences under Constant.ICON.
        assertEquals(avatar.get("RelativePath").getAsString(),
                RuntimeEnvironment.getApplication().getSharedPreferences("save_user", 0).getString(Constant.ICON, null));
        // Opening RelativePath as a URL checks that the server returns the cropped bytes as
        // image/jpeg.
        URLConnection served = new URL(avatar.get("RelativePath").getAsString()).openConnection();
        assertEquals("image/jpeg", served.getContentType());
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.getInputStream().readAllBytes());
    }

    @Test
    public void certifiedRoomsListTheMembersRoomsOrShowTheEmptyView() {
        tap(account, R.id.tv_certification_room);
        IdentifyActivity rooms = next(account, IdentifyActivity.class);
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.list_identify);
        // The owner has two rooms, so the empty view stays hidden.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("翠湖花园 1栋1单元101", rowText(list, 0, R.id.tv_room));
        assertEquals("已认证", rowText(list, 0, R.id.tv_status));
        assertEquals(View.GONE, rooms.findViewById(R.id.empty_view).getVisibility());

        // A manager has no rooms of his own.
        User manager = ParamsBuilder.builder().add("PhoneNumber", "13800000002").add("Password", AESUtils.encode("manager123"))
                .add("Type", "2").create().flatMap(body -> RestApi.get().login(body)).toBlocking().first();
        // A manager login is made directly through RestApi, with the password AES-encoded and Type
        // 2. Saving that member's data makes the next AccountManagementActivity his.
        manager.getData().getMember().saveUserData();
        AccountManagementActivity his = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        tap(his, R.id.tv_certification_room);
        IdentifyActivity none = next(his, IdentifyActivity.class);
        // The rooms load asynchronously, so the test waits for the empty view instead of checking
        // at once.
        TestSupport.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void logoutForgetsTheMemberAndOpensLoginInANewTask() {
        tap(account, R.id.btn_login);
        Intent login = started(account, LoginActivity.class);
        // The flag is tested by bit mask because the intent may carry other flags as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(account.isFinishing());
        // Logout leaves the stored member in place with an empty dynamic token.
        assertEquals("", User.DataBean.MemberBean.getMember().getUserData().getDynamicToken());
    }

    @Test
    public void aNewPasswordSendsTheMemberToLogInAgainWithIt() {
        tap(account, R.id.tv_modify_pwd);
        ModifyPwdActivity modify = next(account, ModifyPwdActivity.class);
        type(modify, R.id.et_old_pwd, "owner123");
        type(modify, R.id.et_new_pwd, "newer789");
        // The confirmation differs from the new password in its last character, so this first save
        // is refused with a toast.
        type(modify, R.id.et_repwd, "newer780");
        tap(modify, R.id.btn_login);
        assertEquals("新密码两次输入不一不能致，请重新输入！", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the other two fields keep their text.
        type(modify, R.id.et_repwd, "newer789");
        tap(modify, R.id.btn_login);
        // On success the screen finishes and starts login.
        TestSupport.waitFor(modify::isFinishing);
        started(modify, LoginActivity.class);
        // The store holds the new value, and a fresh login with it returns the owner.
        assertEquals("newer789", member(OWNER).get("Password").getAsString());
        assertEquals(OWNER, TestSupport.login(OWNER, "newer789").getUserName());
    }

    @Test
    public void nicknameGenderAndBirthdayAreSaved() {
        tap(account, R.id.tv_persion_info);
        PersionInfoActivity info = next(account, PersionInfoActivity.class);
        assertEquals("老王", text(info, R.id.tv_over_name));
        // The first tap on the toolbar item enters edit mode, and the second one saves.
        menu(info);
        type(info, R.id.et_name, "王大哥");
        tap(info, R.id.ll_gender);
        // The women option ends up stored as Sex 2.
        shownDialog().findViewById(R.id.tv_women).performClick();
        // The month argument 5 shows as 05 on screen and in the store.
        chooseDate(info, R.id.ll_birth, 1980, 5, 20);
        menu(info);

        // The complete panel becoming visible marks the end of the save.
        TestSupport.waitFor(() -> info.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
        assertEquals("王大哥", text(info, R.id.tv_over_name));
        assertEquals("女", text(info, R.id.tv_over_gender));
        assertEquals("1980-05-20", text(info, R.id.tv_over_time));
        JsonObject stored = member(OWNER);
        assertEquals("王大哥", stored.get("NickName").getAsString());
        assertEquals(2, stored.get("Sex").getAsInt());
        // The server keeps the birthday with a midnight time part, while the screen shows only the
        // date.
        assertEquals("1980-05-20 00:00:00", stored.get("Birthday").getAsString());
    }

    @Test
    public void aStoredBirthdayIsShownAndSavedAgainAsItWas() {
        // The store's member row is changed, then the owner logs in again so the app's member data
        // carries the birthday.
        member(OWNER).addProperty("Birthday", "1980-05-20 00:00:00");
        TestSupport.login(OWNER, "owner123");
        PersionInfoActivity info = Robolectric.buildActivity(PersionInfoActivity.class).setup().get();
        assertEquals("1980-05-20", text(info, R.id.tv_over_time));
        // Editing and saving with no change must write the birthday back in exactly its stored
        // form.
        menu(info);
        menu(info);
        TestSupport.waitFor(() -> info.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
        assertEquals("1980-05-20 00:00:00", member(OWNER).get("Birthday").getAsString());
    }

    @Test
    public void emailAndIdCardAreSaved() {
        tap(account, R.id.tv_account_security);
        AccountSecurityActivity safe = next(account, AccountSecurityActivity.class);
        // Edit mode must be entered before the fields are typed, and the second menu tap saves.
        menu(safe);
        type(safe, R.id.et_email, "wang@example.com");
        type(safe, R.id.et_id_card, "44030419800520123X");
        menu(safe);
        TestSupport.waitFor(safe::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("wang@example.com", member(OWNER).get("Email").getAsString());
        // The email is checked in the store, and the ID card in the app's own member data.
        assertEquals("44030419800520123X", User.DataBean.MemberBean.getMember().getUserData().getIdentityCard());
    }

    @Test
    public void aBadEmailOrAShortIdCardIsRefusedWithTheScreensMessage() {
        tap(account, R.id.tv_account_security);
        AccountSecurityActivity safe = next(account, AccountSecurityActivity.class);
        menu(safe);
        // Saving with both fields empty gives the "enter email or ID card" toast.
        menu(safe);
        assertEquals("请输入邮箱或身份证号！", ShadowToast.getTextOfLatestToast());
        // A malformed email is refused on screen.
        type(safe, R.id.et_email, "wang@");
        menu(safe);
        assertEquals("请输入正确的邮箱地址。", ShadowToast.getTextOfLatestToast());
        // The email is cleared so only the ID card is judged; these 17 characters are one short of
        // the 18 that were accepted in the save test.
        type(safe, R.id.et_email, "");
        type(safe, R.id.et_id_card, "44030419800520123");
        menu(safe);
        assertEquals("身份证号码长度不对。", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the member row.
        assertFalse(member(OWNER).has("IdentityCard"));
    }

    @Test
    public void thePhoneIsChangedInTwoStepsAndTheNewOneLogsIn() {
        tap(account, R.id.tv_account_security);
        AccountSecurityActivity safe = next(account, AccountSecurityActivity.class);
        menu(safe);
        // The bind row starts BindPhoneActivity for a result. Step 1 is verified with a code for
        // the current number, step 2 with a code for the new one.
        tap(safe, R.id.ll_bind);
        ShadowActivity.IntentForResult toStep1 = startedForResult(safe);
        BindPhoneActivity step1 = Robolectric.buildActivity(BindPhoneActivity.class, toStep1.intent).setup().get();
        codeFor(step1, OWNER);
        tap(step1, R.id.btn_next);
        ShadowActivity.IntentForResult toStep2 = startedForResult(step1);
        BindPhoneActivity step2 = Robolectric.buildActivity(BindPhoneActivity.class, toStep2.intent).setup().get();
        codeFor(step2, NEW_PHONE);
        tap(step2, R.id.btn_next);
        // After step 2 the app finishes it and starts login.
        TestSupport.waitFor(step2::isFinishing);
        started(step2, LoginActivity.class);

        // Results go back innermost first: step 2's result finishes step 1, and step 1's result
        // updates the number shown on the security screen.
        shadowOf(step1).receiveResult(toStep2.intent, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
        assertTrue(step1.isFinishing());
        shadowOf(safe).receiveResult(toStep1.intent, shadowOf(step1).getResultCode(), shadowOf(step1).getResultIntent());
        assertEquals(NEW_PHONE, text(safe, R.id.tv_phone));
        // The new number with the unchanged password logs in as the same member.
        assertEquals("m1", TestSupport.login(NEW_PHONE, "owner123").getId());
    }

    /** Taps the toolbar's 编辑 / 完成 item. */
    private static void menu(Activity screen) {
        // The status item exists only once the toolbar menu is inflated, so the helper waits for
        // it before firing it by id. The trailing condition is always true, so that wait ends at
        // its first check.
        TestSupport.waitFor(() -> ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.status) != null);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.status, 0);
        TestSupport.waitFor(() -> true);
    }

    /**
     * Looks up the members row in the store by its PhoneNumber field.
     */
    private static JsonObject member(String phone) {
        return StubServer.store().find("members", "PhoneNumber", phone);
    }

    /**
     * The fixed measure and layout make the RecyclerView bind holders before the row is read.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
