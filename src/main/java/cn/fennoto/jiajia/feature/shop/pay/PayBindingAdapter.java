/*
 * Binding adapter for the android:pay attribute. It puts a checked-change listener on the radio
 * group, and each selection writes the pay type into the shared SelectPayModel as the ordinal of
 * its Type enum.
 */
package cn.fennoto.jiajia.feature.shop.pay;

import android.databinding.BindingAdapter;
import android.widget.RadioGroup;

import cn.fennoto.jiajia.R;

public class PayBindingAdapter {
    /**
     * Sets the model's pay type from the checked button: Alipay or WeChat.
     */
    @BindingAdapter("android:pay")
    public static void setCheckedListener(RadioGroup radioGroup, final SelectPayModel model) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves the model's type as
                // it was.
                if (checkedId == R.id.rbt_alipay) {
                    model.setType(SelectPayModel.Type.ALIPAY.ordinal());
                } else if (checkedId == R.id.rbt_wxpay) {
                    model.setType(SelectPayModel.Type.WXPAY.ordinal());
                }
            }
        });
    }
}
