/*
 * Binds a list of fee records into rows of item_feerecords, each showing community, building,
 * room, months, area, unit price and the room, parking, property and total charges. When type is
 * 0, each row shows a checkbox, and clicking it writes the new checked state into that record's
 * select flag and reports it to the listener. Any other type hides the checkbox. Those select
 * flags in the shared list drive getCkListId, which collects the ids of selected records, and
 * delCKedPosition, which deletes them. Row taps go to the same listener with the row's layout
 * position.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MyPaymentRvAdapter extends RecyclerView.Adapter<MyPaymentRvAdapter.MyViewHolder> {

    /**
     * Receives both row taps and checkbox changes; the click handlers call it without a null
     * check, so it must be set.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Held as passed in rather than copied, so checkbox clicks and delCKedPosition change the
     * caller's list too.
     */
    private List<FeeRecord> list;
    /**
     * 0 makes rows selectable; any other value hides the checkbox and makes its click handler do
     * nothing.
     */
    private int type;

    public MyPaymentRvAdapter(List<FeeRecord> list, int type, OnItemClickLitener mOnItemClickLitener) {
        this.list = list;
        this.mOnItemClickLitener = mOnItemClickLitener;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feerecords, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FeeRecord bean = list.get(position);
        // The checked state is reapplied from the record on every bind because holders are
        // recycled; otherwise a reused row would keep the previous record's tick.
        if (type == 0) {
            holder.ck.setVisibility(View.VISIBLE);
            holder.ck.setChecked(bean.isSelect());
        } else {
            holder.ck.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.getCommunity());
        holder.tvMoney.setText(String.valueOf(bean.getTotalFee()));
        holder.tvMoney.setText(String.valueOf(bean.getTotalFee()));
        holder.lzNumber.setText(bean.getBuilding());
        holder.roomNumber.setText(bean.getRoomNumber());
        // Month count gets a 月 suffix, e.g. 3 becomes "3月".
        holder.time.setText(bean.getMonthFee() + "月");
        holder.pfs.setText(bean.getArea());
        holder.price.setText(bean.getPrice() + "元/平米/月");
        holder.price_all.setText(bean.getTotalFee() + "元");

        // The room, parking and property charges each get a 元 suffix, e.g. 120.5 becomes "120.5元".
        holder.price_room.setText(bean.getRoomCharge() + "元");
        holder.price_park.setText(bean.getParkingFee() + "元");
        holder.price_wuye.setText(bean.getCost() + "元");


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Walks the list in order and returns the ids of records whose select flag is set, in a new
     * list each call; it returns an empty list when nothing is selected.
     */
    public List<String> getCkListId() {

        List<String> ckList = new ArrayList<>();
        for (FeeRecord bean : list) {
            if (bean.isSelect()) {
                ckList.add(bean.getId());
            }
        }

        return ckList;

    }

    public void cleanCk() {
    }

    /**
     * Uses Iterator.remove so items can be deleted during the walk, which a for-each with
     * list.remove would reject with ConcurrentModificationException. For example, [A selected, B,
     * C selected] becomes [B]. A full refresh follows because several positions may shift at once.
     */
    public void delCKedPosition() {
        Iterator<FeeRecord> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSelect()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        notifyDataSetChanged();
    }


    /**
     * onItemClick gets the tapped row's layout position; onChildChangeClick gets the position and
     * the new checked state after the record has already been updated.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);

        void onChildChangeClick(int position, boolean isSelect);
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's type, list and
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox ck;
        TextView tvTitle;
        TextView tvMoney;
        TextView time;
        TextView lzNumber;
        TextView roomNumber;
        TextView pfs;
        TextView price;
        TextView price_all;

        TextView price_room;
        TextView price_park;//停车费
        TextView price_wuye;//物业费

        public MyViewHolder(View itemView) {
            super(itemView);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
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

            // The position is read when the click happens rather than at bind time, so it stays
            // correct after rows shift.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItemClickLitener.onItemClick(getLayoutPosition());
                }
            });

            ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        // Layout position is NO_POSITION (-1) while a layout is pending, and the
                        // return keeps list.get from getting -1.
                        int position = getLayoutPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // CheckBox toggles itself before the click listener runs, so this is
                        // already the new state.
                        boolean isChecked = ck.isChecked();
                        list.get(position).setSelect(isChecked);
                        mOnItemClickLitener.onChildChangeClick(position, isChecked);
                    }
                }
            });

        }
    }
}
