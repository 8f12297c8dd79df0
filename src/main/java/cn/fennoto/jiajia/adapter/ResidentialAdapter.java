/*
 * Shows residential areas by name in item_residential rows and reports taps to an OnItemClick
 * callback with the tapped row's layout position.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.Residential;

import java.util.List;

public class ResidentialAdapter extends RecyclerView.Adapter<ResidentialAdapter.ViewHolder>{

    /**
     * Kept as given; the row count follows its current size.
     */
    private List<Residential> list;
    /**
     * Invoked from row clicks without a null check, so it must be non-null.
     */
    private OnItemClick onItemClick;


    public ResidentialAdapter(List<Residential> list, OnItemClick onItemClick) {
        this.list = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_residential, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Residential item = list.get(position);
        // Only the area name is shown; each bind overwrites the text left by the holder's previous
        // row.
        holder.residenName.setText(item.getAreaName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView residenName;
        public ViewHolder(View itemView) {
            super(itemView);
            residenName = (TextView) itemView.findViewById(R.id.residen_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a layout is pending the position is NO_POSITION (-1), and such taps
                    // are dropped instead of passed on.
                    if (getLayoutPosition() == RecyclerView.NO_POSITION) return;
                    onItemClick.onItem(getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClick {
        void onItem(int position);
    }
}
