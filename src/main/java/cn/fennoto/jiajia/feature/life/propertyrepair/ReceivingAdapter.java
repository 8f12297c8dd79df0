/*
 * RecyclerView adapter that shows repair requests from a list it shares with its caller.
 * onCreateViewHolder inflates item_receiving. onBindViewHolder fills the texts and picks a
 * text-only or video status layout, depending on whether the item has video ids. The manager flag
 * changes the status label and hides the delete icon. Delete clicks go out through
 * OnCloseListener, row clicks open RepairDetailActivity, and the video icon plays the item's media
 * through one shared MediaPlayer held in player.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import java.util.ArrayList;
import java.util.List;

public class ReceivingAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this list with the caller's own list, so items the caller adds or
     * removes appear here after a notify call.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen=new ArrayList<> ();
    private Context context;
    /**
     * Created the first time a video is started and reused for every row afterwards; the fragment
     * reads it to stop playback when it pauses.
     */
    public MediaPlayer player;
    /**
     * Fixed at construction; it selects the status label and hides the delete icon for managers.
     */
    private final boolean isManager;

    public OnCloseListener getOnCloseListener() {
        return onCloseListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private OnCloseListener onCloseListener;
    public ReceivingAdapter(Context context, List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen, boolean manager) {
        this.context=context;
        this.dataBeen=dataBeen;
        isManager=manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // the RecyclerView does the attaching itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receiving,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates Viewholder instances.
        Viewholder viewholder= (Viewholder) holder;

        viewholder.tvTime.setText(dataBeen.get(position).getAppointmentTime());
        // A type of 1 gets one description label and every other value gets the other.
        if (dataBeen.get(position).getType()==1){
            viewholder.tvDescription.setText("公共区域");
        }else {
            viewholder.tvDescription.setText("家居");
        }
        if (dataBeen.get(position).getHouse()!=null){
            viewholder.tvHouse.setText(dataBeen.get(position).getHouse());
        }else {
            // Recycled holders keep the old row's text, so a null house must clear it explicitly.
            viewholder.tvHouse.setText("");
        }
        viewholder.tvQuyu.setText(dataBeen.get(position).getTitle());
        // Both branches set visibility on both status views because a recycled holder may come
        // from a row of the other kind.
        if (dataBeen.get(position).getVideoIds()==null){
            viewholder.llVideo.setVisibility(View.GONE);
            viewholder.tv_status1.setVisibility(View.VISIBLE);
            viewholder.tv_status1.setText(isManager?"查看详情":"受理中");
        }else{
            viewholder.llVideo.setVisibility(View.VISIBLE);
            // A new listener is made on each bind so it holds this row's position.
            viewholder.ivStartVideo.setOnClickListener(new MyOnclick(position));
            viewholder.tv_status1.setVisibility(View.GONE);
            viewholder.tv_status2.setText(isManager?"查看详情":"受理中");
        }
        viewholder.ivClose.setVisibility(isManager?View.GONE:View.VISIBLE);
        viewholder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position as well as the id so the listener can remove the same entry
                // from the shared list after deleting it.
                onCloseListener.onClose(position,dataBeen.get(position).getId());
            }
        });
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                // The bean is put into the intent whole under "key_data", along with the manager
                // flag and a status flag of true.
                intent.putExtra("key_data",dataBeen.get(position));
                intent.putExtra("key_type",isManager);
                intent.putExtra("key_status", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }


    /**
     * Fields are filled by the generated ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_house)
        TextView tvHouse;
        @BindView(R.id.tv_quyu)
        TextView tvQuyu;
        @BindView(R.id.tv_status1)
        TextView tv_status1;
        @BindView(R.id.tv_status2)
        TextView tv_status2;
        @BindView(R.id.ll_text)
        LinearLayout llText;
        @BindView(R.id.iv_start_video)
        ImageView ivStartVideo;
        @BindView(R.id.ll_video)
        LinearLayout llVideo;

        @BindView(R.id.ll_body)
        LinearLayout mLlBody;
        @BindView(R.id.iv_close)
        ImageView ivClose;

        public Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Holds the position of the row whose video icon was clicked, used to look up that row's media
     * path.
     */
    public class MyOnclick implements View.OnClickListener {

        private int clickPosition;

        public MyOnclick( int clickPosition) {
            this.clickPosition = clickPosition;
        }

        @Override
        public void onClick(View view) {
            // Only the video icon id is handled; clicks from any other view do nothing.
            switch (view.getId()){
                case R.id.iv_start_video:
                    if(player==null){
                        player=new MediaPlayer ();
                    }

                    try {
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // reset returns a reused player to the idle state so setDataSource is
                        // accepted after an earlier playback.
                        player.reset();
                        player.setDataSource(dataBeen.get(clickPosition).getVideoIds().getRelativePath());

                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                Toast.makeText (context,"开始播放",Toast.LENGTH_LONG).show ();

                            }
                        });

                        player. setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                Toast.makeText (context,"播放完了",Toast.LENGTH_LONG).show ();
                            }
                        });


                        // prepareAsync returns at once; playback begins in onPrepared. Exceptions
                        // thrown by the calls before it are caught below.
                        player. prepareAsync();

                    } catch (Exception e) {
                        // Any setup failure is printed and shown to the user.
                        e.printStackTrace();
                        Toast.makeText (context,"播放失败",Toast.LENGTH_LONG).show ();
                    }





                    break;
            }
        }
    }
    /**
     * Implemented by the fragment, which asks for confirmation before it deletes anything.
     */
    public interface OnCloseListener {
        void onClose( int pos,String id);
    }
}
