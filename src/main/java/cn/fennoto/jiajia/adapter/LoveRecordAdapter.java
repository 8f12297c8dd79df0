/*
 * Lists charity records with amount and title per row; tapping anywhere on a row reports its
 * layout position to the listener from the constructor.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.Charity;

import java.util.List;

public class LoveRecordAdapter extends RecyclerView.Adapter<LoveRecordAdapter.MyViewHolder> {
    /**
     * Must be non-null; getItemCount reads its size directly.
     */
    private List<Charity> list;
    private OnItemClickLitener mOnItemClickLitener;

    public LoveRecordAdapter(List<Charity> lists, OnItemClickLitener onItemClickLitener) {
        this.list = lists;
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_record, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Charity bean = list.get(position);
        holder.tvMoney.setText(bean.getAmount());
        holder.tvTitle.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney, tvTitle;

        public MyViewHolder(View view) {
            super(view);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTitle = (TextView) view.findViewById(R.id.title);
            // The click target is the whole row view, not a single child view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is taken at tap time, so it reflects the row's current place in the
                    // layout.
                    mOnItemClickLitener.onItemClick(getLayoutPosition());
                }
            });

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }
}
