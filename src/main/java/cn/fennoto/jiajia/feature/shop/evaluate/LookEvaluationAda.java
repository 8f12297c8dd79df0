/*
 * Read-only list adapter that shows each OrderEvaluationBean as a row with goods details, the
 * member name, the star score, the evaluation text and, when present, a reply. Each getView
 * inflates a new row and fills it from the item at that position.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fennoto.jiajia.databinding.ItemLookEvaluationBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 *  查看评价
 */
public class LookEvaluationAda extends BaseAdapter {

    private Context context;
    private List<OrderEvaluationBean> datas = new ArrayList<>();
    private ItemLookEvaluationBinding binding;

    public LookEvaluationAda(Context context, List<OrderEvaluationBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        binding = ItemLookEvaluationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (datas.get(position).getMainImage() != null) {
            Glide.with(context).load(datas.get(position).getMainImage().getRelativePath()).into(binding.ivPhoto);
        }
        binding.itemName.setText(datas.get(position).getGoodsName());
        binding.itemType.setText(datas.get(position).getGoodsAttribute());
        binding.tvDiscountPrice.setText("￥" + datas.get(position).getPrice());
        binding.tvName.setText(datas.get(position).getMemberName());
        // Score is parsed with Float.valueOf, so it must be a numeric string, e.g. "4" gives 4.0;
        // a null or non-numeric value throws.
        binding.rbStarServe.setStar(Float.valueOf(datas.get(position).getScore()));
        // Keeps only the text before the first space of EvaluateTime, e.g. "day time" shows "day";
        // a value with no space is shown whole.
        binding.tvTime.setText(datas.get(position).getEvaluateTime().split(" ")[0]);
        binding.tvContent.setText(datas.get(position).getContent());
        binding.tvNum.setText("x"+datas.get(position).getQuantity());
        // Disabled so the stars only display the stored score.
        binding.rbStarServe.setEnabled(false);
        // A null or empty reply hides the reply block; otherwise ReplyTime is cut at its first
        // space like EvaluateTime.
        if (datas.get(position).getReplyContent() == null || datas.get(position).getReplyContent().equals("")) {
            binding.llHuifu.setVisibility(View.GONE);
        } else {
            binding.llHuifu.setVisibility(View.VISIBLE);
            binding.tvHuifuTime.setText(datas.get(position).getReplyTime().split(" ")[0]);
            binding.tvHuifuContent.setText(datas.get(position).getReplyContent());
        }
        return binding.getRoot();
    }
}
