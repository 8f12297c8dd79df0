/*
 * Dialog fragment that asks which payment method to use. onCreateDialog inflates dialog_pay into
 * an AlertDialog and routes both clickable views to onClick. The pay button reports through
 * OnWayListener whether the Alipay radio button is checked, then closes; the close icon only
 * closes. setOnWay returns this, so a caller can chain new
 * PaySelectDialog().setOnWay(listener).show(fm).
 */
package cn.fennoto.jiajia.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

public class PaySelectDialog extends DialogFragment implements View.OnClickListener {

    private RadioButton rbtAlipay;
    private ImageView imgClose;
    private TextView btnPay;

    private OnWayListener onWay;
    public PaySelectDialog setOnWay(OnWayListener onWay) {
        this.onWay = onWay;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog view has no container yet; AlertDialog
        // supplies one.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay, null);

        rbtAlipay = (RadioButton) view.findViewById(R.id.rbt_alipay);
        imgClose = (ImageView) view.findViewById(R.id.ibtn_delete);
        btnPay = (TextView) view.findViewById(R.id.btn_pay);
        imgClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        return builder.create();
    }

    public void show(FragmentManager fm) {
        show(fm, "wayDialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the caller's listener when the fragment leaves its host. The listener is not
        // saved, so setOnWay must run again before the pay button is used.
        onWay = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibtn_delete:
                dismiss();
                break;
            case R.id.btn_pay:
                onWay.way(rbtAlipay.isChecked());
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnWayListener {
        void way(boolean isAlipay);
    }
}
