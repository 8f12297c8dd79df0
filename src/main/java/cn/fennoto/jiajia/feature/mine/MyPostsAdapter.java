/*
 * Shows the user's forum posts from the caller's list in the item_bbs_list row, with the image
 * area always hidden. ButterKnife binds the row views in the holder. A tap is passed to the
 * OnClickListener registered through setOnClickListener, with the adapter position at the moment
 * of the tap rather than the position bound earlier.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.MyBBS;

import java.util.List;

/**
 * 我的帖子：与板块帖子列表同样的行（不显示图片）。持有调用方的列表，改动后由调用方通知。
 */
public class MyPostsAdapter extends RecyclerView.Adapter {
    private List<MyBBS.DataBean.ForumsBean> list;
    private OnClickListener onClickListener;

    public MyPostsAdapter( final List<MyBBS.DataBean.ForumsBean> list ) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
        final View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_bbs_list, parent, false );
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
        final ViewHolder myHolder = ( ViewHolder ) holder;
        final MyBBS.DataBean.ForumsBean bean = list.get( position );
        myHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( final View v ) {
                // The position is read at click time because the bound position goes stale after
                // inserts or removals. NO_POSITION during a pending layout change is skipped.
                // setOnClickListener must be called before any row is tapped.
                final int adapterPosition = holder.getAdapterPosition();
                if ( adapterPosition != RecyclerView.NO_POSITION ) {
                    onClickListener.onClick( adapterPosition );
                }
            }
        } );
        myHolder.textViewTop.setVisibility( bean.isIsTop() ? View.VISIBLE : View.GONE );
        myHolder.textViewTitle.setText( bean.getForumTitle() );
        myHolder.textViewContent.setText( bean.getForumContent() );
        myHolder.textViewName.setText( bean.getMemberName() );
        myHolder.textViewTime.setText( bean.getCreateTime() );
        // The shared row has an image area that this list never fills.
        myHolder.layoutImages.setVisibility( View.GONE );
    }

    @Override
    public int getItemCount( ) { return list.size(); }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.textView_top )
        TextView textViewTop;
        @BindView( R.id.textView_title )
        TextView textViewTitle;
        @BindView( R.id.textView_content )
        TextView textViewContent;
        @BindView( R.id.textView_name )
        TextView textViewName;
        @BindView( R.id.textView_time )
        TextView textViewTime;
        @BindView( R.id.layout_images )
        LinearLayout layoutImages;

        ViewHolder( final View itemView ) {
            super( itemView );
            // Fills the @BindView fields from itemView, and it must run before any of them is
            // used.
            ButterKnife.bind( this, itemView );
        }
    }

    public void setOnClickListener( final OnClickListener onClickListener ) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the adapter position of a tapped post, which the caller maps back to its own list.
     */
    public interface OnClickListener {
        void onClick( int position );
    }
}
