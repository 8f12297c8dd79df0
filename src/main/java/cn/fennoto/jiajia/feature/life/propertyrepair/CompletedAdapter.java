/*
 * Binds completed repair orders into the rows of RepairRowAdapter. Each bind sets the texts and
 * shows the clip row only when a clip exists. It shows the photo link only when the worker left a
 * remark, and it picks the action from EvaluationStatus and isManager. A row tap opens
 * RepairDetailActivity with the order, the manager flag and a false status.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import java.util.List;

/**
 * 已完成的工单。已评价的可“查看评价”（LookEvaluationActivity）；未评价的业主可“去评价”
 * （EvaluationActivity，extra "bean"）。有维修说明时可看维修照片（SeePhotosActivity）。
 */
public class CompletedAdapter extends RepairRowAdapter {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    /**
     * Decides what an unevaluated row offers: owners get "去评价", and managers get only a label.
     */
    private final boolean isManager;

    public CompletedAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean isManager) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isManager = isManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WeiXiuListBean.DataBean.MaintainsBean bean = dataBeen.get(position);
        holder.tvQuyu.setText(bean.getTitle());
        // Type 1 shows "公共区域". Any other value, including a missing one that reads as 0, shows
        // "家居".
        holder.tvDescription.setText(bean.getType() == 1 ? "公共区域" : "家居");
        holder.tvHouse.setText(bean.getHouse());
        holder.tvTime.setText(bean.getAppointmentTime());
        holder.tvStatus.setText(bean.isEvaluationStatus() ? "已评价" : "已完成");
        holder.llVideo.setVisibility(bean.getVideoIds() == null ? View.GONE : View.VISIBLE);
        holder.ivStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(bean.getVideoIds().getRelativePath());
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so either one hides the link.
        holder.tvSeePhoto.setVisibility(TextUtils.isEmpty(bean.getWorkerRemark()) ? View.GONE : View.VISIBLE);
        holder.tvSeePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SeePhotosActivity.class).putExtra("bean", bean));
            }
        });
        // There are three cases. An evaluated order opens the evaluation view for anyone. An
        // unevaluated order with isManager false opens EvaluationActivity. An unevaluated order
        // with isManager true shows "未评价" with no action.
        if (bean.isEvaluationStatus()) {
            holder.tvAction.setText(R.string.look_evaluation);
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LookEvaluationActivity.show(context, bean);
                }
            });
        } else if (!isManager) {
            holder.tvAction.setText("去评价");
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, EvaluationActivity.class).putExtra("bean", bean));
                }
            });
        } else {
            holder.tvAction.setText("未评价");
            // Cleared because holders are reused, so a row last bound as evaluable does not keep
            // its listener.
            holder.tvAction.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                intent.putExtra(RepairDetailActivity.KEY_DATA, bean);
                intent.putExtra(RepairDetailActivity.KEY_TYPE, isManager);
                // This list always sends false here.
                intent.putExtra(RepairDetailActivity.KEY_STATUS, false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }
}
