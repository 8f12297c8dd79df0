package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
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
public class ServiceingAdapter extends RecyclerView.Adapter<ServiceingAdapter.ViewHolder> {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    private final boolean isManager;
    /**
     * 第一次点语音时创建，之后复用；界面 onPause 时停止。
     */
    public MediaPlayer player;

    public ServiceingAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean isManager) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isManager = isManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_repair_state, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WeiXiuListBean.DataBean.MaintainsBean bean = dataBeen.get(position);
        holder.tvQuyu.setText(bean.getTitle());
        holder.tvDescription.setText(bean.getType() == 1 ? "公共区域" : "家居");
        holder.tvHouse.setText(bean.getHouse());
        holder.tvTime.setText(bean.getAppointmentTime());
        holder.tvStatus.setText("维修中");
        holder.llVideo.setVisibility(bean.getVideoIds() == null ? View.GONE : View.VISIBLE);
        holder.ivStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(bean.getVideoIds().getRelativePath());
            }
        });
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
        final BaseView view = context instanceof BaseView ? (BaseView) context : null;
        if (view != null) {
            view.setLoading(true);
        }
        RestApi.get().confirmationIsComplete(NetUtil.getToken(), bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(view) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            MyUtils.t("已确认完成");
                            dataBeen.remove(bean);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new MainEvent("confirmationIsComplete"));
                        } else {
                            MyUtils.t(postSuccessBean.getMsg());
                        }
                    }
                });
    }

    private void play(String path) {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.reset();
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuyu;
        TextView tvStatus;
        TextView tvDescription;
        TextView tvHouse;
        TextView tvTime;
        LinearLayout llVideo;
        ImageView ivStartVideo;
        TextView tvSeePhoto;
        TextView tvAction;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuyu = (TextView) itemView.findViewById(R.id.tv_quyu);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvHouse = (TextView) itemView.findViewById(R.id.tv_house);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llVideo = (LinearLayout) itemView.findViewById(R.id.ll_video);
            ivStartVideo = (ImageView) itemView.findViewById(R.id.iv_start_video);
            tvSeePhoto = (TextView) itemView.findViewById(R.id.tv_see_photo);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
