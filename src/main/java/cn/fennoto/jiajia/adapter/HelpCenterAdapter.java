/*
 * Binds help entries into RecyclerView rows that show only the title. Row clicks go to an optional
 * listener with the row's adapter position at click time. The caller keeps the list and uses that
 * position to find the entry. The list is held by reference, so the caller updates it and notifies
 * the adapter itself.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.mine.bean.ProblemListBean;

import java.util.List;

/**
 * 帮助中心列表（分类或问题）：显示标题，点击交给 OnItemClickLitener。
 */
public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.ViewHolder> {

    private Context mContext;
    private List<ProblemListBean.DataBean.HelpsBean> mList;
    /**
     * Optional; clicks are ignored until it is set.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public HelpCenterAdapter(Context context, List<ProblemListBean.DataBean.HelpsBean> list) {
        mContext = context;
        mList = list;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_help_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the title is bound; any other field of the entry is left to the click handler to
        // use.
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-time position, not the bind-time one. NO_POSITION means the row is
                // going away, and the click is dropped.
                if (mOnItemClickLitener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
