/*
 * Shows door devices as rows with a name, a state label and a button, all driven by isConnect().
 * Button clicks go to the shared OnItemClickListener with the button view and the adapter position
 * at click time. The owner maps that position back to its own DevBean list.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.net.bean.DevBean;

import java.util.List;

/**
 * 门禁设备列表：名称、是否在附近（蓝牙扫描到），“开门”按钮把 (按钮, 位置) 交给 OnItemClickListener。
 */
public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.ViewHolder> {
    /**
     * Held by reference; the owner must notify the adapter after it changes a device's isConnect
     * result, or the row keeps its old state.
     */
    private List<DevBean> mList;
    private OnItemClickListener mListener;

    public FacilityAdapter(List<DevBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so no Context field is needed.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facility, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DevBean bean = mList.get(position);
        holder.tvName.setText(bean.getDevName());
        // The label and the enabled state come from the same flag, so the button can only be
        // pressed on a row that shows "已连接".
        holder.tvState.setText(bean.isConnect() ? "已连接" : "未发现");
        holder.btn.setEnabled(bean.isConnect());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time; a row that is being removed reports NO_POSITION,
                // and the click is ignored.
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        Button btn;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            btn = (Button) itemView.findViewById(R.id.btn);
        }
    }
}
