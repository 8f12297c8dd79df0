/*
 * Lists point records from any list of IntegralRecordBean or one of its subtypes, so the mall bill
 * list reuses it unchanged. Each row shows the description, the creation time and the amount, with
 * a sign chosen by isIsAdd.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.mine.bean.MyPointNoteBean;

import java.util.List;

/**
 * 积分记录（社区积分，也用于商城积分账单）：说明、时间和增减的积分（IsAdd 为收入显示 +，否则 -）。
 */
public class MyIntegralAdapter extends RecyclerView.Adapter<MyIntegralAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The wildcard lets a list of a subtype, such as mall bills, be passed in. Records are only
     * read here, never added.
     */
    private List<? extends MyPointNoteBean.DataBean.IntegralRecordBean> mList;

    public MyIntegralAdapter(Context context, List<? extends MyPointNoteBean.DataBean.IntegralRecordBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyPointNoteBean.DataBean.IntegralRecordBean bean = mList.get(position);
        holder.tvDescription.setText(bean.getDescription());
        holder.tvTime.setText(bean.getCreateTime());
        // The sign is put in front of the raw value: with isIsAdd true and 20 the text is +20, and
        // with false it is -20.
        holder.tvIntegral.setText((bean.isIsAdd() ? "+" : "-") + bean.getIntegral());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription;
        TextView tvTime;
        TextView tvIntegral;

        ViewHolder(View itemView) {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }
}
