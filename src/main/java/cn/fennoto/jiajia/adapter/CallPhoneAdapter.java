/*
 * Binds phone-book entries into RecyclerView rows that show a name and a number. Row clicks go to
 * an optional listener together with the row's adapter position at click time. The list is kept by
 * reference, so the owner changes it and then calls the notify methods itself.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;

import java.util.List;

/**
 * 常用电话列表：名称和号码，点击交给 OnItemClickLitener。
 */
public class CallPhoneAdapter extends RecyclerView.Adapter<CallPhoneAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    private List<PhoneBooksBean.DataBean.PhoneBookBean> mList;
    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public CallPhoneAdapter(Context context, List<PhoneBooksBean.DataBean.PhoneBookBean> list) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_call_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PhoneBooksBean.DataBean.PhoneBookBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPhone.setText(bean.getPhone());
        // A listener is set on every bind, so a recycled row never keeps a listener for another
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, since rows can
                // move. NO_POSITION means the row is being removed or its data changed before the
                // next layout, and such clicks are dropped.
                if (mOnItemClickLitener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
