/*
 * Checks the confirm-order screen's data binding in both directions. Observable fields on
 * ConfirmOrderModel choose which address block is visible and fill its text. Text typed into the
 * remark field comes back through the model's getRemark.
 */
package cn.fennoto.jiajia.databinding;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderBindingTest {

    @Test
    public void theAddressBlocksFollowTheModelAndTheRemarkReachesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // As ConfirmOrderActivity binds its screen: the model is set after the binding is made.
        ActivityConfirmOrderBinding binding = ActivityConfirmOrderBinding.inflate(LayoutInflater.from(context));
        ConfirmOrderModel model = new ConfirmOrderModel(context);
        binding.setModel(model);
        View noAds = binding.getRoot().findViewById(R.id.view_ads_no);
        View yesAds = binding.getRoot().findViewById(R.id.view_ads_yes);
        // Binding updates are posted to the main looper, so the looper runs before visibilities
        // are read; otherwise the assertions would see views that have not been updated yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noAds.getVisibility());
        assertEquals(View.GONE, yesAds.getVisibility());

        model.receiver.set("收货人：王小明");
        model.hasDefaultAds.set(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noAds.getVisibility());
        assertEquals(View.VISIBLE, yesAds.getVisibility());
        // The receiver text is the first child of the first child of the yes-address block, so
        // changing the nesting in that layout breaks this lookup.
        assertEquals("收货人：王小明", ((TextView) ((ViewGroup) ((ViewGroup) yesAds).getChildAt(0)).getChildAt(0)).getText().toString());

        binding.etRemark.setText("请周末送货");
        // No looper run comes first: the assertion relies on the edit reaching the model at once.
        assertEquals("请周末送货", model.getRemark());
    }
}
