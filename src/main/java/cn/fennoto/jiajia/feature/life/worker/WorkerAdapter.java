/*
 * Binds a repair worker's orders from the caller's list into the shared repair row. isDone only
 * picks the status text. The action text depends on whether the order has a worker remark. Tapping
 * anywhere on the row opens UpPicActivity with the order id under key_id.
 */
package cn.fennoto.jiajia.feature.life.worker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.RepairRowAdapter;

import java.util.List;

/**
 * 维修工的工单。点一条打开 UpPicActivity（extra "key_id"）：未提交说明时可提交说明和照片，提交过则只读。
 */
public class WorkerAdapter extends RepairRowAdapter {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    private final boolean isDone;

    public WorkerAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean isDone) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isDone = isDone;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WeiXiuListBean.DataBean.MaintainsBean bean = dataBeen.get(position);
        holder.tvQuyu.setText(bean.getTitle());
        holder.tvDescription.setText(bean.getType() == 1 ? "公共区域" : "家居");
        holder.tvHouse.setText(bean.getHouse());
        holder.tvTime.setText(bean.getAppointmentTime());
        // A single flag for the whole list, so every row shows the same status.
        holder.tvStatus.setText(isDone ? "已完成" : "维修中");
        holder.llVideo.setVisibility(bean.getVideoIds() == null ? View.GONE : View.VISIBLE);
        holder.ivStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(bean.getVideoIds().getRelativePath());
            }
        });
        // Workers never get the see-photos link in this list, unlike the owner's in-progress list.
        holder.tvSeePhoto.setVisibility(View.GONE);
        // The action view gets no listener here, and its text follows the remark: null or empty
        // gives 提交维修说明, anything else 查看维修说明.
        holder.tvAction.setText(TextUtils.isEmpty(bean.getWorkerRemark()) ? "提交维修说明" : "查看维修说明");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UpPicActivity.class).putExtra("key_id", bean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }
}
