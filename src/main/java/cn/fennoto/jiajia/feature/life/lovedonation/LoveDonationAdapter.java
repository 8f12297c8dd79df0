/*
 * Lists charity items in a RecyclerView, with each row showing its title and a donate button. A
 * row tap starts the detail screen directly with the item's Id. A donate tap hands the current
 * adapter position to the OnItemClick callback instead.
 */
package cn.fennoto.jiajia.feature.life.lovedonation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.LoveListBean;

import java.util.List;

/**
 * 爱心捐赠项目：点项目打开详情（带 "loveId"），点“我要捐赠”交给 OnItemClick 下单。
 */
public class LoveDonationAdapter extends RecyclerView.Adapter<LoveDonationAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start the detail activity, so it should be an Activity
     * context. Starting an activity from any other context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private List<LoveListBean.DataBean.CharityBean> mList;
    private OnItemClick mOnItemClick;

    public LoveDonationAdapter(Context context, List<LoveListBean.DataBean.CharityBean> list, OnItemClick onItemClick) {
        mContext = context;
        mList = list;
        mOnItemClick = onItemClick;
    }

    /**
     * The position indexes the same list given to the constructor, so the caller reads the item
     * from that list.
     */
    public interface OnItemClick {
        void onItem(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_love_donation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so that the row listener starts the detail screen for the item bound here.
        final LoveListBean.DataBean.CharityBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoveDonationDetailActivity.class);
                intent.putExtra("loveId", bean.getId());
                mContext.startActivity(intent);
            }
        });
        holder.btnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the row is being removed or before layout, when no position
                // exists.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mOnItemClick.onItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Button btnDonate;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            btnDonate = (Button) itemView.findViewById(R.id.btn_donate);
        }
    }
}
