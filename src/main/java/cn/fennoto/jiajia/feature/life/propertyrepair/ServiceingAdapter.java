/*
 * Binds in-progress repair orders from the caller's list into the shared repair row. Each row's
 * action button runs confirm, which calls confirmationIsComplete on a background thread. On a 200
 * return code it removes the order from that same list and posts the event. Tapping the row opens
 * RepairDetailActivity with the order, the manager flag and a false status flag. The see-photos
 * link appears only after the worker remark is non-empty.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维修中的工单。业主可“确认完成”（confirmationIsComplete）：成功后移出本列表并发出 MainEvent
 * "confirmationIsComplete"，已完成列表据此刷新。维修工提交过说明后可看维修照片（SeePhotosActivity）。
 */
public class ServiceingAdapter extends RepairRowAdapter {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    /**
     * True for the property manager's view. It hides the confirm button and is passed to the
     * detail screen as KEY_TYPE.
     */
    private final boolean isManager;

    public ServiceingAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean isManager) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isManager = isManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the listeners below capture this row's order. Every bind sets all four
        // listeners again, so a recycled row never keeps the handlers of an earlier order.
        final WeiXiuListBean.DataBean.MaintainsBean bean = dataBeen.get(position);
        holder.tvQuyu.setText(bean.getTitle());
        // Type 1 shows 公共区域; every other value, including 0, shows 家居.
        holder.tvDescription.setText(bean.getType() == 1 ? "公共区域" : "家居");
        holder.tvHouse.setText(bean.getHouse());
        holder.tvTime.setText(bean.getAppointmentTime());
        holder.tvStatus.setText("维修中");
        // The voice row shows only when the order has a video ids object, and its button plays
        // that object's relative path through the shared player.
        holder.llVideo.setVisibility(bean.getVideoIds() == null ? View.GONE : View.VISIBLE);
        holder.ivStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(bean.getVideoIds().getRelativePath());
            }
        });
        // TextUtils.isEmpty covers both null and empty, so either kind of remark hides the photo
        // link.
        holder.tvSeePhoto.setVisibility(TextUtils.isEmpty(bean.getWorkerRemark()) ? View.GONE : View.VISIBLE);
        holder.tvSeePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SeePhotosActivity.class).putExtra("bean", bean));
            }
        });
        // 物管只查看，不替业主确认
        holder.tvAction.setVisibility(isManager ? View.GONE : View.VISIBLE);
        holder.tvAction.setText("确认完成");
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(bean);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                intent.putExtra(RepairDetailActivity.KEY_DATA, bean);
                intent.putExtra(RepairDetailActivity.KEY_TYPE, isManager);
                intent.putExtra(RepairDetailActivity.KEY_STATUS, false);
                context.startActivity(intent);
            }
        });
    }

    private void confirm(final WeiXiuListBean.DataBean.MaintainsBean bean) {
        // The loading state is shown only when the context is a BaseView. Otherwise view is null,
        // and it is still passed to MySubscriber.
        final BaseView view = context instanceof BaseView ? (BaseView) context : null;
        if (view != null) {
            view.setLoading(true);
        }
        // subscribeOn runs the request on the io scheduler. observeOn delivers the result on the
        // main thread, which the toast and the list changes in onNext need.
        RestApi.get().confirmationIsComplete(NetUtil.getToken(), bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(view) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            MyUtils.t("已确认完成");
                            // The order is removed from the shared list before notifying, so
                            // getItemCount matches the list at the next layout. A full refresh is
                            // used because the removed position is not tracked here.
                            dataBeen.remove(bean);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new MainEvent("confirmationIsComplete"));
                        } else {
                            MyUtils.t(postSuccessBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }
}
