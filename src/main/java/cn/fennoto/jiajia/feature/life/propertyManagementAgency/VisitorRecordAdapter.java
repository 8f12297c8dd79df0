/*
 * Binds a list of Visitors to item_visitor_record rows showing name, sex, start and end time, the
 * driving flag and the plate number. Tapping a row opens VisitDetailsActivity with that visitor's
 * id. The list is held by reference, so its owner changes it and then notifies the adapter.
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.visitors.VisitDetailsActivity;
import cn.fennoto.jiajia.feature.model.data.response.Visitors;

import java.util.List;

/**
 * @explain : 访客登记记录适配器
 */

public class VisitorRecordAdapter extends RecyclerView.Adapter<VisitorRecordAdapter.ViewHolder> {

    private List<Visitors> visitorsList;
    public VisitorRecordAdapter(List<Visitors> visitorsList) {
        this.visitorsList = visitorsList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Visitors visitors = visitorsList.get(position);
        holder.tvName.setText(visitors.getVisitorName());
        // Only the value 1 shows "男"; every other value, including 0, shows "女".
        if(visitors.getVisitorSex() == 1 ){
            holder.tvSex.setText("男");
        }else  holder.tvSex.setText("女");
        holder.tvTimeStop.setText(visitors.getEndTime());
        // The driving flag shows as "是" when true and "否" otherwise.
        if(visitors.isIsDrive())holder.tvIsDrive.setText("是");
        else holder.tvIsDrive.setText("否");
        holder.tvTimeStart.setText(visitors.getStartTime());
        holder.tvCarNumber.setText(visitors.getPlateNumber());
    }

    @Override
    public int getItemCount() {
        return visitorsList.size();
    }

    /**
     * Looks up its six TextViews once and acts as the click listener for its whole row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvSex;
        TextView tvTimeStop;
        TextView tvIsDrive;
        TextView tvTimeStart;
        TextView tvCarNumber;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
            tvTimeStop = (TextView) itemView.findViewById(R.id.time_stop);
            tvIsDrive = (TextView) itemView.findViewById(R.id.tv_IsDrive);
            tvTimeStart = (TextView) itemView.findViewById(R.id.time_start);
            tvCarNumber = (TextView) itemView.findViewById(R.id.tv_CarNumber);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns NO_POSITION while the item is being removed or the list
            // is waiting for a layout pass. Returning here avoids calling get(-1) on the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(v.getContext(),VisitDetailsActivity.class);
            // The position is read at click time rather than bind time, so it matches the list
            // after inserts or removals.
            intent.putExtra("id",visitorsList.get(getAdapterPosition()).getId());
            v.getContext().startActivity(intent);
        }
    }
}
