/*
 * getItemViewType separates position 0 from the comment rows. onCreateViewHolder builds the
 * WebView header and loads its page once, and onBindViewHolder fills comment rows from list at the
 * position minus one. The delete callback passes back the adapter position with the header
 * included, so a listener must subtract one to index list. The adapter keeps the caller's list
 * itself, not a copy.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.BBSComments;
import cn.fennoto.jiajia.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 帖子详情：位置 0 是帖子正文（网页 url），之后是评论，所以评论的位置比它在列表中的下标大 1。
 * 评论行左滑露出“删除”，点它把行的位置交给监听者；重新绑定时收起。
 */
public class BBSDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 uses the header type; every other position is a comment.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    private List<BBSComments.DataBean.CommentsBean> list;
    /**
     * Read only when the header holder is created, so setUrl must come before the first layout.
     * Later calls don't reload the page.
     */
    private String url;
    private OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void delete(int pos);
    }

    public BBSDetailAdapter(List<BBSComments.DataBean.CommentsBean> list) {
        this.list = list;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            HeaderHolder holder = new HeaderHolder(inflater.inflate(R.layout.item_bbs_detail_header, parent, false));
            // 正文里的链接留在本页打开
            holder.webView.setWebViewClient(new WebViewClient());
            holder.webView.getSettings().setJavaScriptEnabled(true);
            // The page loads once per header holder, here and not in onBindViewHolder.
            holder.webView.loadUrl(url);
            return holder;
        }
        return new CommentHolder(inflater.inflate(R.layout.item_bbs_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Rebinding the header does nothing, so the page is not reloaded when it scrolls back
            // into view.
            return;
        }
        CommentHolder commentHolder = (CommentHolder) holder;
        // For example, position 3 reads list.get(2), the third comment.
        BBSComments.DataBean.CommentsBean bean = list.get(position - 1);
        // A recycled row may still be swiped open from an earlier comment; closing it first shows
        // every comment with its menu hidden.
        commentHolder.swipe.quickClose();
        commentHolder.textViewName.setText(bean.getMemberName());
        commentHolder.textViewTime.setText(bean.getCreateTime());
        commentHolder.textViewContent.setText(bean.getContent());
        // The position is read at click time, because the row may have moved since it was bound.
        commentHolder.textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when the row has no position, such as while it is being
                // removed. The value passed includes the header; for example, the first comment
                // reports 1.
                if (onDeleteListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onDeleteListener.delete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the post, so a post with no comments still has a count of 1. list must
        // not be null.
        return list.size() + 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.webView)
        WebView webView;

        HeaderHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated header view.
            ButterKnife.bind(this, view);
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe)
        SwipeMenuLayout swipe;
        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.textView_time)
        TextView textViewTime;
        @BindView(R.id.textView_content)
        TextView textViewContent;
        @BindView(R.id.textView_delete)
        TextView textViewDelete;

        CommentHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated comment row.
            ButterKnife.bind(this, view);
        }
    }
}
