/*
 * Binds each experience record of the given list to one row of the item_my_integral layout,
 * showing its description, time and experience value. The list is held by reference, so the caller
 * changes it and notifies the adapter; nothing here copies or sorts it.
 */
package cn.fennoto.jiajia.feature.mine.honor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.beans.MyHonorBean;

import java.util.List;

/**
 * 经验记录：获得经验的事由、时间和经验值。
 */
public class MyHonorAdapter extends RecyclerView.Adapter<MyHonorAdapter.ViewHolder> {

    private List<MyHonorBean.DataBean.MemberHonorBean> mList;

    public MyHonorAdapter(List<MyHonorBean.DataBean.MemberHonorBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyHonorBean.DataBean.MemberHonorBean bean = mList.get(position);
        holder.tvDescription.setText(bean.getDescription());
        holder.tvTime.setText(bean.getCreateTime());
        // The value is always given a plus sign, so an integral of 5 shows as "+5".
        holder.tvIntegral.setText("+" + bean.getIntegral());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription;
        TextView tvTime;
        TextView tvIntegral;

        /**
         * Looks up the three text views once per holder, so binding a row does no view lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }
}
