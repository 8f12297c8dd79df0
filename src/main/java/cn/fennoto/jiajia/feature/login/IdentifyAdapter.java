/*
 * Shows the user's certified rooms from the given list, one row per room with its address and
 * review status. onBindViewHolder joins the area name, a space, and then the building, unit and
 * door plate with no separators. It then maps the numeric status code to a label.
 */
package cn.fennoto.jiajia.feature.login;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.MyAutInfo;

import java.util.List;

/**
 * 认证房间列表：小区、楼栋、单元、门牌号和审核状态。
 */
public class IdentifyAdapter extends RecyclerView.Adapter<IdentifyAdapter.ViewHolder> {

    private List<MyAutInfo.DataBean> mList;

    public IdentifyAdapter(List<MyAutInfo.DataBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAutInfo.DataBean bean = mList.get(position);
        // For area A, building 3, unit 2 and door 101 the text is "A 32101". Only the area is set
        // apart by a space.
        holder.tvRoom.setText(bean.getAreaName() + " " + bean.getBuilding() + bean.getUnit() + bean.getDoorPlate());
        // 状态码与登录的 autStatus 相同：0 审核中，1 已认证，2 未通过
        switch (bean.getAutStatus()) {
            case 0:
                holder.tvStatus.setText("审核中");
                break;
            case 1:
                holder.tvStatus.setText("已认证");
                break;
            case 2:
                holder.tvStatus.setText("未通过");
                break;
            // Any code outside 0 to 2, for example -1, falls back to 未认证.
            default:
                holder.tvStatus.setText("未认证");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRoom;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvRoom = (TextView) itemView.findViewById(R.id.tv_room);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
