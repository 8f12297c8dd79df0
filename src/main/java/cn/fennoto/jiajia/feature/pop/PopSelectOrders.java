/*
 * Shows a full-screen popup that lists cart entries in a RecyclerView through SelectOrderAdpater.
 * The list given at construction is bound once in init. The buy button forwards the adapter's
 * current selection to the registered OnSelectOrderListener. show dims the host activity window to
 * 0.65 alpha and anchors the popup at the bottom. dismiss, the return button and the dismiss
 * listener restore full opacity.
 */
package cn.fennoto.jiajia.feature.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.SelectOrderAdpater;
import cn.fennoto.jiajia.net.bean.CartListModel;

import java.util.List;

public class PopSelectOrders {

    public void setOnSelectOrderListener(OnSelectOrderListener onSelectOrderListener) {
        this.onSelectOrderListener = onSelectOrderListener;
    }

    private OnSelectOrderListener onSelectOrderListener;


    private RecyclerView recyclerView;
    private SelectOrderAdpater attributeFirstAdapter;

    private PopupWindow mPopupWindow;
    private Activity mContext;
    private List<CartListModel.DataBean> list;

    /**
     * init runs here, so the popup is ready to show once construction returns.
     */
    public PopSelectOrders(List<CartListModel.DataBean> list, Activity mContext) {
        this.list = list;
        this.mContext = mContext;
        init();
    }


    protected void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_select_orders, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        contentView.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping buy does nothing. The popup stays open in either
                // case.
                if (onSelectOrderListener != null) {
                    onSelectOrderListener.onAddCartReq(attributeFirstAdapter.getSelected());
                }
            }
        });
        attributeFirstAdapter = new SelectOrderAdpater(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(attributeFirstAdapter);

        // The background, outside-touchable and focusable settings together let an outside touch
        // or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Restores window opacity however the popup closes, including outside touches that bypass
        // dismiss().
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void dismiss() {
        setBackgroundAlpha(1f);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void show(View parent, int type) {
        // A second call while the popup is shown closes it instead, and the dismiss listener then
        // restores the window alpha.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            setBackgroundAlpha(0.65f);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dims or restores the host activity's whole window. FLAG_DIM_BEHIND is added only when the
     * manufacturer is huawei.
     */
    private void setBackgroundAlpha(float alpha) {
        final WindowManager.LayoutParams attributes = mContext.getWindow()
                .getAttributes();
        attributes.alpha = alpha;
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(attributes);

    }


    /**
     * Implemented by the host to receive the selected cart entry when buy is tapped.
     */
    public interface OnSelectOrderListener {
        /**
         * 加入购物车的请求
         * @param orderBean 选中的商品
         */
        void onAddCartReq(CartListModel.DataBean orderBean);
    }
}
