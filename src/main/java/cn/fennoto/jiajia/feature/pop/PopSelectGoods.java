/*
 * Shows a full-screen popup, anchored at the bottom, for choosing a goods variant and a quantity.
 * The constructor takes the attribute values and the variant list from the GoodsDetail and builds
 * every view in init. When the AttributeFirstAdapter reports a chosen variant to onChanged, it is
 * stored in singleGoogsListBean and setViewSelected refreshes the price, stock, quantity and
 * image. The plus and minus buttons change num only while a variant is selected. Add-to-cart hands
 * the variant and num to the registered OnSelectGoodsListener. show dims the host activity's
 * window, and dismiss or the dismiss listener restores it.
 */
package cn.fennoto.jiajia.feature.pop;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.AttributeFirstAdapter;
import cn.fennoto.jiajia.net.bean.GoodsDetail;
import cn.fennoto.jiajia.utils.GlideUtil;
import cn.fennoto.jiajia.widget.RoundedImageView;

import java.util.List;

/**
 * Implements the adapter's callback so that variant taps in the attribute list arrive in
 * onChanged.
 */
public class PopSelectGoods implements AttributeFirstAdapter.CallBack {

    /**
     * Set this before add-to-cart can be tapped with a nonzero quantity, because that click calls
     * the listener without a null check.
     */
    public void setOnSelectGoodsListener(OnSelectGoodsListener onSelectGoodsListener) {
        this.onSelectGoodsListener = onSelectGoodsListener;
    }

    private OnSelectGoodsListener onSelectGoodsListener;

    private void setStock() {
        if (singleGoogsListBean != null && num == 0 && singleGoogsListBean.getStock() > 0) {
            num = 1;
        }
        tv_num.setText(String.valueOf(num));
    }

    private RoundedImageView imageView;
    private TextView tv_unit_price;
    private TextView tv_unit_origin_price;
    private TextView tv_save_number;
    private TextView tv_num;
    private Button btn_add_cart;
    private Button btn_now_buy;
    private RecyclerView recyclerView;
    private AttributeFirstAdapter attributeFirstAdapter;

    private PopupWindow mPopupWindow;
    private Activity mContext;
    private List<GoodsDetail.DataBean.AttributeValuesBean> list;
    private List<GoodsDetail.DataBean.SingleGoogsListBean> listSingles;
    /**
     * The variant currently selected. onChanged sets it, and the quantity buttons and add-to-cart
     * read it.
     */
    GoodsDetail.DataBean.SingleGoogsListBean singleGoogsListBean;

    private GoodsDetail goodsDetail;

    /**
     * goodsDetail.getData() is called twice and must be non-null. init runs here, so every view
     * exists once construction returns.
     */
    public PopSelectGoods(GoodsDetail goodsDetail, Activity mContext) {
        this.list = goodsDetail.getData().getAttributeValues();
        this.listSingles = goodsDetail.getData().getSingleGoogsList();
        this.mContext = mContext;

        this.goodsDetail = goodsDetail;
        init();
    }


    protected void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_select_style, null);
        // Both dimensions are MATCH_PARENT, so the popup fills the area it is shown in.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.ibtn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imageView = (RoundedImageView) contentView.findViewById(R.id.icon);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv);
        tv_unit_price = (TextView) contentView.findViewById(R.id.tv_unit_price);
        tv_unit_origin_price = (TextView) contentView.findViewById(R.id.tv_unit_origin_price);
        tv_save_number = (TextView) contentView.findViewById(R.id.tv_save_number);
        tv_num = (TextView) contentView.findViewById(R.id.tv_num);
        btn_add_cart = (Button) contentView.findViewById(R.id.btn_add_cart);
        btn_now_buy = (Button) contentView.findViewById(R.id.btn_now_buy);
        //减
        contentView.findViewById(R.id.ibtn_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below 0. For example, at num 1 one tap gives 0 and a
                // second tap does nothing.
                if (singleGoogsListBean != null && num > 0) {
                    num--;
                    tv_num.setText(String.valueOf(num));
                }
            }
        });
        //添加
        contentView.findViewById(R.id.ibtn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the stock of the selected variant. With stock 3 and num 3,
                // further taps are ignored.
                if (singleGoogsListBean != null && num < singleGoogsListBean.getStock()) {
                    num++;
                    tv_num.setText(String.valueOf(num));
                }
            }
        });
        //立即购买
        btn_now_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num is 0 either when no variant is picked or when the picked one is out of
                // stock, so both cases only show a toast.
                if (num == 0) {
                    Toast.makeText(mContext, "数量不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "暂不支持购买", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //添加到购物车
        btn_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num == 0) {
                    Toast.makeText(mContext, "数量不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the current variant and quantity to the listener. The popup stays
                    // open after the request.
                    onSelectGoodsListener.onAddCartReq(singleGoogsListBean, num);
                }
            }
        });

        // The adapter gets the same lists and this object as its callback, so selections in the
        // list reach onChanged.
        attributeFirstAdapter = new AttributeFirstAdapter(list, listSingles, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(attributeFirstAdapter);

        // A non-null background, together with outside-touchable and focusable, lets an outside
        // touch or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Restores full window opacity however the popup closes, including outside touches that
        // never go through dismiss().
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        //先显示一个规格的信息，不作为选中项
        if (!listSingles.isEmpty()) {
            // The last variant in the list supplies the preview's price, stock and image.
            singleGoogsListBean = listSingles.get(listSingles.size()-1);
            setViewSelected();
        }
        // Cleared after the preview, the quantity with it, so the plus and minus buttons and both
        // buy buttons stay inactive until the user picks a variant.
        singleGoogsListBean = null;
        num = 0;
        tv_num.setText(String.valueOf(num));
    }

    public void dismiss() {
        // The alpha is reset even when the popup is not showing. When it is showing, the dismiss
        // listener resets it again to the same value.
        setBackgroundAlpha(1f);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void show(View parent, int type) {
        // Works as a toggle: a call while the popup is shown closes it, but the button visibility
        // below is still applied.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            setBackgroundAlpha(0.65f);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // type 0 shows both buttons, 1 shows only add-to-cart, and any other value shows only
        // buy-now.
        if (type == 0) {
            btn_add_cart.setVisibility(View.VISIBLE);
            btn_now_buy.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            btn_add_cart.setVisibility(View.VISIBLE);
            btn_now_buy.setVisibility(View.GONE);
        } else {
            btn_add_cart.setVisibility(View.GONE);
            btn_now_buy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the alpha of the whole host activity window, not of the popup. On devices whose
     * manufacturer is reported as huawei, it also adds FLAG_DIM_BEHIND before applying the
     * attributes.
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
     * The chosen quantity. The buttons keep it within 0 to the variant's stock, and
     * setViewSelected resets it.
     */
    private int num = 0;

    @Override
    public void onChanged(GoodsDetail.DataBean.SingleGoogsListBean singleGoogsListBean) {
        this.singleGoogsListBean = singleGoogsListBean;
        setViewSelected();
    }

    /**
     * Needs singleGoogsListBean to be non-null. A discount price of 0 means no discount. In that
     * case only the price shows and the original-price line is blank. The quantity resets to 1
     * when stock is at least 1, and to 0 otherwise.
     */
    private void setViewSelected() {
        tv_save_number.setText("库存" + singleGoogsListBean.getStock() + "件");
        if (singleGoogsListBean.getDisCountPrice() == 0) {
            tv_unit_price.setText("¥" + singleGoogsListBean.getPrice());
            tv_unit_origin_price.setText("");
        } else {
            tv_unit_price.setText("¥" + singleGoogsListBean.getDisCountPrice());
            tv_unit_origin_price.setText("¥" + singleGoogsListBean.getPrice());
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing for the
            // original-price line.
            tv_unit_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (singleGoogsListBean.getStock() > 0) {
            num = 1;
        } else {
            num = 0;
        }
        tv_num.setText(String.valueOf(num));

        // When a variant has no image object, the previous picture stays in place.
        if (singleGoogsListBean.getImage() != null) {
            GlideUtil.displayImageGlide(mContext, singleGoogsListBean.getImage().getSmallThumbnail(), imageView, R.mipmap.icon_bottom_zw);
        }
    }


    /**
     * Implemented by the host to perform the cart or purchase request with the chosen variant and
     * count.
     */
    public interface OnSelectGoodsListener {
        /**
         * 加入购物车的请求
         * @param singleGoodsBean 选中的商品
         * @param count 选中的商品数量
         */
        void onAddCartReq(GoodsDetail.DataBean.SingleGoogsListBean singleGoodsBean, int count);

        /**
         * 请求购买
         * @param singleGoodsBean 选中的商品
         * @param count 选中的商品数量
         */
        void onBuyNowReq(GoodsDetail.DataBean.SingleGoogsListBean singleGoodsBean, int count);
    }
}
