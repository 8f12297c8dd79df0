/*
 * Adapter that shows Visitors rows with name, sex label and start time from a list it holds by
 * reference, and opens VisitDetailsActivity for the clicked row. Each ViewHolder is its own click
 * listener and reads the row position at click time rather than storing it when bound.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.Visitors;

import java.util.List;

public class VisitorRecordAdapterSelf extends RecyclerView.Adapter<VisitorRecordAdapterSelf.ViewHolder> {


    /**
     * Not copied: whoever owns the list must call a notify method after changing it.
     */
    private List<Visitors> visitorsList;

    public VisitorRecordAdapterSelf(List<Visitors> visitorsList) {
        this.visitorsList = visitorsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_record_self, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Visitors bean = visitorsList.get(position);
        holder.tvName.setText(bean.getVisitorName());
        // Sex code 1 gives one label; every other value gives the other.
        if (bean.getVisitorSex() == 1) {
            holder.tvSex.setText("男");
        } else {
            holder.tvSex.setText("女");
        }
        holder.tvTimeStart.setText(bean.getStartTime());
        holder.tvName.setText(bean.getVisitorName());
    }


    @Override
    public int getItemCount() {
        return visitorsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName, tvSex, tvTimeStart;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
            tvTimeStart = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while a row is being removed or before layout catches up with
            // a data change; such clicks are ignored, so get is never called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(v.getContext(), VisitDetailsActivity.class);
            // Sent under the key "id", which VisitDetailsActivity reads back to fetch the record.
            intent.putExtra("id", visitorsList.get(getAdapterPosition()).getId());
            v.getContext().startActivity(intent);
        }
    }
}
