package cn.fennoto.jiajia.feature.shop.confirm;

import android.databinding.BindingAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.fennoto.jiajia.R;

import com.bumptech.glide.Glide;

public class ConfirmBindingAdapter {
    /**
     * Loads the goods picture of an order row; the placeholder shows until Glide finishes loading.
     */
    @BindingAdapter("android:confirm")
    public static void setImageUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.mipmap.icon_bottom_zw)
                .crossFade()
                .into(imageView);
    }

    /**
     * Keeps the model's remark equal to the text of the remark field, on every keystroke.
     */
    @BindingAdapter("android:remark")
    public static void setConfirmEditWatcher(EditText editText, final ConfirmOrderModel model) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setRemark(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
