/*
 * Shows completed service orders with description, house and time, plus an action label chosen
 * from EvaluationStatus. Tapping "评价" records the order's Id in evaluatingId before starting the
 * evaluation screen. notifyData later matches that Id, sets the flag and redraws. notifyData
 * therefore has an effect only after such a tap: while evaluatingId is still null, equals finds no
 * match and nothing changes.
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import java.util.List;

/**
 * 已完成的物管服务。未评价的可点“评价”打开 ServiceEvaluationActivity（extra "bean"）；
 * 评价成功后界面调 notifyData，把送去评价的那一条标为已评价。
 */
public class CompletedServiceAdapter extends RecyclerView.Adapter<CompletedServiceAdapter.ViewHolder> {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    /**
     * 最近一次送去评价的工单 id。
     */
    private String evaluatingId;

    public CompletedServiceAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    /**
     * 评价成功后调用：送去评价的那一条标为已评价并刷新。
     */
    public void notifyData() {
        // Checks every order, so if two orders share the Id, both are marked.
        for (WeiXiuListBean.DataBean.MaintainsBean bean : dataBeen) {
            if (bean.getId().equals(evaluatingId)) {
                bean.setEvaluationStatus(true);
            }
        }
        // Redraws every row, since the changed position is not tracked.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_completed_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WeiXiuListBean.DataBean.MaintainsBean bean = dataBeen.get(position);
        holder.tvDescription.setText(bean.getDescription());
        holder.tvHouse.setText(bean.getHouse());
        holder.tvTime.setText(bean.getAppointmentTime());
        if (bean.isEvaluationStatus()) {
            holder.tvAction.setText("已评价");
            // Cleared because holders are reused. Without this, a row already evaluated could keep
            // the listener that an earlier row set.
            holder.tvAction.setOnClickListener(null);
        } else {
            holder.tvAction.setText("评价");
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overwritten on each tap, so notifyData marks only the latest order sent to
                    // evaluation. For example, tap A, back out, then tap B and succeed: only B is
                    // marked.
                    evaluatingId = bean.getId();
                    context.startActivity(new Intent(context, ServiceEvaluationActivity.class).putExtra("bean", bean));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription;
        TextView tvHouse;
        TextView tvTime;
        TextView tvAction;

        ViewHolder(View itemView) {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvHouse = (TextView) itemView.findViewById(R.id.tv_house);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
