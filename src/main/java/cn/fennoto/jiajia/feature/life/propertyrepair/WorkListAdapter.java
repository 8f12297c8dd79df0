/*
 * Adapts a list of workers to rows that show each worker's name and a checked or unchecked icon
 * taken from the item's isSelected flag. Row taps are passed to an optional OnItemClick listener
 * as the bound position. The adapter never changes selection itself, so the listener has to update
 * isSelected and notify the adapter before the icon changes.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WorkerListBean;

import java.util.ArrayList;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.WorkHolder> {
    /**
     * Held by reference, so changes the caller makes appear after a notify; a null list gives zero
     * rows.
     */
    private final ArrayList<WorkerListBean.DataBean> list;
    private final LayoutInflater inflater;

    public WorkListAdapter(Context context, ArrayList<WorkerListBean.DataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public WorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkHolder(inflater.inflate(R.layout.item_work_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(WorkHolder holder, final int position) {
        WorkerListBean.DataBean dataBean = list.get(position);
        // The icon is reset on every bind, so a recycled row never keeps the icon of an earlier
        // worker.
        holder.ivChoose.setImageResource(dataBean.isSelected ? R.mipmap.icon_worker_check : R.mipmap.icon_worker_default);
        holder.tvName.setText(dataBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // position is the one captured at this bind, so it matches the list only while
                    // the adapter is rebound after each change.
                    click.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    public class WorkHolder extends RecyclerView.ViewHolder {
        ImageView ivChoose;
        TextView tvName;

        public WorkHolder(View itemView) {
            super(itemView);
            ivChoose = (ImageView) itemView.findViewById(R.id.item_iv_choose);
            tvName = (TextView) itemView.findViewById(R.id.item_tv_name);
        }
    }

    /**
     * Null until setOnItemClick is called; taps made before then are ignored.
     */
    private OnItemClick click;

    public void setOnItemClick(OnItemClick click) {
        this.click = click;
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
