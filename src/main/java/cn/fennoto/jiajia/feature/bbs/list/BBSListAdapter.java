package cn.fennoto.jiajia.feature.bbs.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.ForumList;
import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.utils.GlideUtil;

import java.util.List;

/**
 * 板块的帖子列表：标题（置顶的带“置顶”）、内容、最多三张图、发帖人和时间。点击交给监听者。
 * 列表由调用方改动后通知。
 */
public class BBSListAdapter extends RecyclerView.Adapter<BBSListAdapter.ViewHolder> {

    private List<ForumList.DataBean.ForumsBean> list;
    private Context context;
    private OnBBSListListener onBBSListListener;

    public interface OnBBSListListener {
        void click(int position);
    }

    public BBSListAdapter(List<ForumList.DataBean.ForumsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnBBSListListener(OnBBSListListener onBBSListListener) {
        this.onBBSListListener = onBBSListListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ForumList.DataBean.ForumsBean bean = list.get(position);
        holder.textViewTop.setVisibility(bean.isIsTop() ? View.VISIBLE : View.GONE);
        holder.textViewTitle.setText(bean.getForumTitle());
        holder.textViewContent.setText(bean.getForumContent());
        holder.textViewName.setText(bean.getMemberName());
        holder.textViewTime.setText(bean.getCreateTime());
        showImages(holder.layoutImages, bean.getImages());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBBSListListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onBBSListListener.click(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 行会被复用，先清掉上次的图片
     */
    private void showImages(LinearLayout layout, List<Image> images) {
        layout.removeAllViews();
        int count = images == null ? 0 : Math.min(images.size(), 3);
        layout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_bbs_list_image, layout, false);
            layout.addView(imageView);
            GlideUtil.displayImageGlide(context, images.get(i).getMediumThumbnail(), imageView, R.mipmap.icon_bottom_zw);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_top)
        TextView textViewTop;
        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.textView_content)
        TextView textViewContent;
        @BindView(R.id.layout_images)
        LinearLayout layoutImages;
        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.textView_time)
        TextView textViewTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
