package cn.fennoto.jiajia.feature.bbs.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.ForumPlate;
import cn.fennoto.jiajia.utils.MyUtils;

import java.util.List;

/**
 * 板块选择网格：每格一个板块名，选中的一格高亮（-1 为都不选）。
 */
public class BBSSortAdapter extends RecyclerView.Adapter<BBSSortAdapter.ViewHolder> {

    private List<ForumPlate.DataBean.ForumPlateBean> list;
    private int selection;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void click(int position);
    }

    public BBSSortAdapter(List<ForumPlate.DataBean.ForumPlateBean> list) {
        this.list = list;
    }

    public void setSelectiton(int selection) {
        this.selection = selection;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getPlateName());
        holder.textView.setTextColor(MyUtils.getColor(position == selection ? R.color.blue_by : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.click(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_plate);
        }
    }
}
