/*
 * Base for the repair-order list adapters. It inflates the shared item_repair_state row, holds its
 * views in ViewHolder and plays voice clips for subclasses. Subclasses supply onBindViewHolder and
 * getItemCount and call play from their click listeners. All rows of one adapter share the single
 * player, so starting a clip on one row replaces any clip started from another.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

/**
 * 工单列表（维修中、已完成、维修工的工单）共用的行（item_repair_state）和语音播放。
 */
public abstract class RepairRowAdapter extends RecyclerView.Adapter<RepairRowAdapter.ViewHolder> {
    /**
     * 第一次点语音时创建，之后复用；界面 onPause 时停止。
     */
    public MediaPlayer player;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_state, parent, false));
    }

    /**
     * The one MediaPlayer is reused. reset returns it to the idle state, so a new data source can
     * be set even while an earlier clip plays. prepareAsync prepares without blocking the calling
     * thread, and playback starts in onPrepared. Any exception, such as a bad path, is printed and
     * no sound plays.
     */
    protected void play(String path) {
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

    /**
     * The fields are public because subclasses in other packages, such as WorkerAdapter, set them
     * directly. They are looked up once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuyu;
        public TextView tvStatus;
        public TextView tvDescription;
        public TextView tvHouse;
        public TextView tvTime;
        public LinearLayout llVideo;
        public ImageView ivStartVideo;
        public TextView tvSeePhoto;
        public TextView tvAction;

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
