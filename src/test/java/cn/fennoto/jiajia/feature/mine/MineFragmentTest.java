/*
 * Opens the owner's main screen on the mine tab and checks the nickname and rank, then taps each
 * entry and checks which screen it starts. The entries and screens arrays are read in pairs, and
 * MainSteps.nextScreen pops each started intent so that every tap is matched against its own
 * screen. The news button is checked last, and because it starts a screen only after a load, that
 * check waits.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.MainSteps;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.mine.account.AccountManagementActivity;
import cn.fennoto.jiajia.feature.mine.account.PersionInfoActivity;
import cn.fennoto.jiajia.feature.mine.helpcenter.HelpCenterActivity;
import cn.fennoto.jiajia.feature.mine.honor.MyHonorActivity;
import cn.fennoto.jiajia.feature.mine.mypayment.MyPaymentActivity;
import cn.fennoto.jiajia.feature.model.view.MessageDetailActivity;
import cn.fennoto.jiajia.feature.secondhand.MySecondListAct;
import cn.fennoto.jiajia.feature.shop.MyCollectListAct;
import cn.fennoto.jiajia.feature.shop.address.ManageAdsActivity;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsNicknameAndRankAndEachEntryOpensItsScreen() {
        MainActivity main = MainSteps.ownerAtMain();
        MainSteps.tap(main.findViewById(R.id.rbt_mine));
        View mine = MainSteps.tab(main, MineFragment.class).getView();
        TextView level = (TextView) mine.findViewById(R.id.tv_level);
        // The rank text arrives from the server, so the assertions wait until it is filled.
        TestSupport.waitFor(() -> level.getText().length() > 0);
        assertEquals("老王", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        // 60 + 40 + 50 experience in a1 reach the 100 rank.
        assertEquals("热心邻居", level.getText().toString());

        // The entries pair by index with the screens below, so both arrays must keep the same
        // length of 15 and the same order.
        int[] entries = {R.id.img_avatar, R.id.ll_my_integral, R.id.ll_my_honor, R.id.ll_my_home, R.id.rl_repair,
                R.id.rl_my_payment, R.id.rl_my_order, R.id.rl_my_cart, R.id.rl_my_collect, R.id.rl_my_publish,
                R.id.rl_my_address, R.id.rl_my_forum, R.id.rl_data, R.id.rl_help_center, R.id.ibtn_setting};
        // Both the avatar and rl_data open PersionInfoActivity, which is why that class appears
        // twice.
        Class<?>[] screens = {PersionInfoActivity.class, MyIntergralsActivity.class, MyHonorActivity.class,
                MyHomeActivity.class, PropertyRepairActivity.class, MyPaymentActivity.class, MyOrderListActivity.class,
                CartAct.class, MyCollectListAct.class, MySecondListAct.class, ManageAdsActivity.class,
                MyForumActivity.class, PersionInfoActivity.class, HelpCenterActivity.class, AccountManagementActivity.class};
        // MainSteps.tap is used for each tap instead of performClick, and nextScreen consumes the
        // intent each tap started.
        for (int i = 0; i < entries.length; i++) {
            MainSteps.tap(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), MainSteps.nextScreen(main));
        }

        // Unread messages are shown one by one.
        mine.findViewById(R.id.ibtn_news).performClick();
        // The news screen starts only after an asynchronous step, so the test waits with peek
        // before popping the intent.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), news.getComponent().getClassName());
        // The default of 0 means that a missing extra also fails the check against 1.
        assertEquals(1, news.getIntExtra("toMessagedeta", 0));
    }
}
