/*
 * Lists messages with a read or unread marker, creation time and content; tapping a row reports
 * its layout position to the OnItemClick callback. The marker's icon and label are both chosen
 * from isHasRead each time a row is bound.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<Message> list;

    public MessageAdapter(List<Message> lists, OnItemClick onItemClick) {
        this.list = lists;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message bean = list.get(position);
        // Both branches set the icon and the label, so a recycled row never keeps the previous
        // message's read state.
        if (bean.isHasRead()) {
            holder.imgRead.setImageResource(R.drawable.image_c_read);
            holder.tvRead.setText("已读");
        } else {
            holder.imgRead.setImageResource(R.drawable.image_c_unread);
            holder.tvRead.setText("未读");
        }
        holder.tvTime.setText(bean.getCreateTime());
        holder.tvContent.setText(bean.getContent());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRead;
        TextView tvRead, tvTime, tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            imgRead = (ImageView) itemView.findViewById(R.id.img_read);
            tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is not part of the current layout, for
                    // example during removal, so the tap is dropped instead of passing -1 to the
                    // callback.
                    if (getLayoutPosition() == RecyclerView.NO_POSITION) return;
                    onItemClick.onItem(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Set by the constructor; onItem only receives positions that passed the guard in the click
     * handler.
     */
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItem(int position);
    }
}
