/*
 * Shows one row per goods item of an order and writes the user's star rating and comment text into
 * the CommitEvaluationBean list shared with the activity, at the same index as the row. Each
 * getView inflates a fresh row, fills it from the order goods and the stored content, and attaches
 * listeners bound to that position. The comment box's text watcher exists only while the box has
 * focus, so typing is recorded to the focused row's entry.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fennoto.jiajia.databinding.ItemEvaluationBinding;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.widget.ExtendedEditText;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  评价商品
 */
public class EvaluationAdapter extends BaseAdapter {
    /**
     * Shared with the caller, which must supply one entry per order goods item in the same order;
     * getView indexes it by row position, so a shorter list throws there.
     */
    private List<CommitEvaluationBean> content = new ArrayList<>();
    private OrderDetailBean bean;
    private ItemEvaluationBinding binding;
    Context context;

    public EvaluationAdapter(Context context, OrderDetailBean bean,List<CommitEvaluationBean> content) {
        this.context = context;
        this.bean = bean;
        this.content=content;
    }

    private OnAddImgListener onAddImgListener;

    public void setOnAddImgListener(OnAddImgListener onAddImgListener) {
        this.onAddImgListener = onAddImgListener;
    }

    @Override
    public int getCount() {
        // Row count comes from the order goods, not from content.
        return bean.getOrderGoods().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getOrderGoods().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int positions, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds new views and new listeners for the row.
        binding = ItemEvaluationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        if (bean.getOrderGoods().get(positions).getGoodsImage() != null) {
            Glide.with(context).load(bean.getOrderGoods().get(positions).getGoodsImage().getRelativePath()).into(binding.ivPhoto);
        }
        binding.itemName.setText(bean.getOrderGoods().get(positions).getGoodsName());
        binding.itemType.setText(bean.getOrderGoods().get(positions).getGoodsAttribute());
        binding.tvDiscountPrice.setText("￥" + bean.getOrderGoods().get(positions).getPrice());
        binding.tvNum.setText("x" + bean.getOrderGoods().get(positions).getQuantity());
        // Restores the text kept in content, so a row scrolled away and back shows what was typed.
        binding.edComment.setText(content.get(positions).getContent());
        binding.rbStarServe.setOnRatingChangeListener(new MyOnRatingChangeListener(positions));
        binding.edComment.setOnFocusChangeListener(new MyOnFocusChangeListener(positions));

        return binding.getRoot();
    }

    /**
     * 评分改变监听器
     */
    class MyOnRatingChangeListener implements RatingBar.OnRatingChangeListener {
        private int clickPosition;

        public MyOnRatingChangeListener(int position) {
            this.clickPosition = position;
        }

        /**
         * The float is cast to int, dropping any fraction: 3.5 stars is stored as "3".
         */
        @Override
        public void onRatingChange(float RatingCount) {
            content.get(this.clickPosition).setScore(""+(int) RatingCount);
        }
    }

    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private int clickPosition;

        public MyOnFocusChangeListener(int position) {
            this.clickPosition = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // v is this row's comment box (the binding field holds the row built last).
            ExtendedEditText edComment = (ExtendedEditText) v;
            // Reads the box's own focus state; a watcher is added each time it gains focus, and
            // clearTextChangedListeners is called on the box when it loses focus.
            if (edComment.hasFocus()) {
                edComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.e("onTextChanged", s.toString() + "      " + start + "       " + before + "      " + count);
                        // Whitespace-only text is stored as "", which the activity's check treats
                        // as missing; other text is stored untrimmed, e.g. " ok " stays " ok ".
                        if (s != null && !s.toString().trim().equals("")) {
                            content.get(clickPosition).setContent(s.toString());
                        } else {
                            content.get(clickPosition).setContent("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.e("afterTextChanged", s.toString());
                    }
                });
            } else {
                edComment.clearTextChangedListeners();
            }
        }
    }

    /**
     * Callback given a row position and an image count; setOnAddImgListener stores it.
     */
    public interface OnAddImgListener {
        void addImg(int clickPosition, int imageCount);
    }
}
