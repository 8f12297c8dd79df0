/*
 * Lists fee records, one row per record, filling eleven text fields from the record's getters,
 * several with a unit suffix appended. Rows have no click handling. The payment order rows use it
 * for their nested list of records.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecord;

import java.util.List;

public final class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.MyViewHolder> {
    /**
     * Must not be null, because getItemCount calls size() without a check.
     */
    private List<FeeRecord> list;

    public ChildAdapter(List<FeeRecord> lists) {
        this.list = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Values reach setText as text, the price through String.valueOf and most others joined
        // with a unit suffix; an int handed straight to setText would be taken as a string
        // resource id.
        FeeRecord bean = list.get(position);
        //小区名称
        holder.tvTitle.setText(bean.getCommunity());
        //实际收费
        holder.tvMoney.setText(String.valueOf(bean.getPrice()));
        //楼栋
        holder.lzNumber.setText(bean.getBuilding());
        //房号
        holder.roomNumber.setText(bean.getRoomNumber());
        //物业费周期
        holder.time.setText(bean.getMonthFee()+"月");
        //面积
        holder.pfs.setText(bean.getArea());
        //收费单价
        holder.price.setText(bean.getFeePrice()+"元/平米/月");
        // The total shows the same getPrice value as tvMoney, here with the 元 suffix.
        holder.price_all.setText(bean.getPrice()+"元");
        holder.price_room.setText(bean.getRoomCharge()+"元");
        // Parking fee feeds price_park and room charge feeds price_room, matching the field
        // comments in the holder.
        holder.price_park.setText(bean.getParkingFee()+"元");
        holder.price_wuye.setText(bean.getCost()+"元");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        //小区名称
        TextView tvTitle;
        //实际收费
        TextView tvMoney;
        //楼栋
        TextView lzNumber;
        //房号
        TextView roomNumber;
        //物业费周期
        TextView time;
        //面积
        TextView pfs;
        //收费单价
        TextView price;
        //停车费
        TextView price_park;
        //房屋维修基金
        TextView price_room;
        //合计实收
        TextView price_all;

        //物业费合计
        TextView price_wuye;

        /**
         * All eleven fields are looked up once per inflated row, so binding does no view searches.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            lzNumber = (TextView) itemView.findViewById(R.id.lzNumber);
            roomNumber = (TextView) itemView.findViewById(R.id.roomNumber);
            time = (TextView) itemView.findViewById(R.id.time);
            pfs = (TextView) itemView.findViewById(R.id.pfs);
            price = (TextView) itemView.findViewById(R.id.price);

            price_park = (TextView) itemView.findViewById(R.id.price_park);
            price_room = (TextView) itemView.findViewById(R.id.price_room);
            price_all = (TextView) itemView.findViewById(R.id.price_all);
            price_wuye = (TextView) itemView.findViewById(R.id.price_wuye);
        }
    }
}
