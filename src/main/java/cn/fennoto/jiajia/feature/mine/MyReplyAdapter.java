/*
 * Renders comment entries as rows from item_myreplys, showing the member name, content, time and
 * forum title. The name and forum title are placed into string resource templates through
 * String.format. The list is held by reference, so the owning fragment changes it directly and
 * calls notifyDataSetChanged. A tap on a row reports the row's current adapter position to the
 * single OnClickListener that was set.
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
import cn.fennoto.jiajia.net.bean.MyComment;
import cn.fennoto.jiajia.utils.MyUtils;

import java.util.List;

public class MyReplyAdapter extends RecyclerView.Adapter {
    private List<MyComment.DataBean.ForumsBean> list;
    private OnClickListener onClickListener;

    public MyReplyAdapter( final List<MyComment.DataBean.ForumsBean> list ) {
        // The caller's own list is kept, so entries it adds or clears show up after a notify call.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
        final View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_myreplys, parent, false );
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
        final ViewHolder myHolder = ( ViewHolder ) holder;
        // The listener is attached on every bind, and the position is read at click time so it
        // reflects any moves made since the row was bound.
        myHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( final View v ) {
                final int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or the data is changing,
                // and such taps are dropped.
                if ( adapterPosition != RecyclerView.NO_POSITION ) {
                    // setOnClickListener has to be called before any row is tapped, or this call
                    // hits a null listener.
                    onClickListener.onClick( adapterPosition );
                }
            }
        } );


        // Example: with member name "A", the my_comment_name template is filled with "A" and shown
        // as the title.
        myHolder.textViewTitle.setText( String.format( MyUtils.getString( R.string.my_comment_name ), list.get( position ).getMemberName() ) );
        myHolder.textViewContent.setText( list.get( position ).getContent() );
        myHolder.textViewTime.setText( list.get( position ).getCommentCreateTime() );
        myHolder.textViewForum.setText( String.format( MyUtils.getString( R.string.my_comment_forum ), list.get( position ).getForumTitle() ) );
    }

    @Override
    public int getItemCount( ) { return list.size(); }

    /**
     * Binds its fields as soon as it is created, so onBindViewHolder can use them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.textView_title )
        TextView textViewTitle;
        @BindView( R.id.textView_content )
        TextView textViewContent;
        @BindView( R.id.textView_time )
        TextView textViewTime;
        @BindView( R.id.textView_forum )
        TextView textViewForum;
        @BindView( R.id.ll_edit )
        LinearLayout llEdit;


        ViewHolder( final View itemView ) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }

    public void setOnClickListener( final OnClickListener onClickListener ) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick( int position );
    }
}
