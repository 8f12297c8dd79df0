package cn.fennoto.jiajia.feature.life.worker;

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
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import java.util.List;

/**
 * 维修工的工单。点一条打开 UpPicActivity（extra "key_id"）：未提交说明时可提交说明和照片，提交过则只读。
 */
public class WorkerAdapter extends RecyclerView.Adapter<WorkerAdapter.ViewHolder> {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen;
    private final boolean isDone;
    /**
     * 第一次点语音时创建，之后复用；界面 onPause 时停止。
     */
    public MediaPlayer player;

    public WorkerAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean isDone) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isDone = isDone;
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
        holder.tvStatus.setText(isDone ? "已完成" : "维修中");
        holder.llVideo.setVisibility(bean.getVideoIds() == null ? View.GONE : View.VISIBLE);
        holder.ivStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(bean.getVideoIds().getRelativePath());
            }
        });
        holder.tvSeePhoto.setVisibility(View.GONE);
        holder.tvAction.setText(TextUtils.isEmpty(bean.getWorkerRemark()) ? "提交维修说明" : "查看维修说明");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UpPicActivity.class).putExtra("key_id", bean.getId()));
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
