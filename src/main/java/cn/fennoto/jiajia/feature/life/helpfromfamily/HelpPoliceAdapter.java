/*
 * Binds phone book entries into RecyclerView rows that show name and number. A tap looks up the
 * entry at the holder's current position and asks RxPermissions for CALL_PHONE. If granted, it
 * opens the dialer with a tel: URI; if refused, it shows a toast asking the user to enable the
 * permission.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 求助片警电话列表：名称和号码，点击后申请拨号权限，再打开拨号盘。
 */
public class HelpPoliceAdapter extends RecyclerView.Adapter<HelpPoliceAdapter.ViewHolder> {
    private List<PhoneBooksBean.DataBean.PhoneBookBean> mList;

    public HelpPoliceAdapter(List<PhoneBooksBean.DataBean.PhoneBookBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PhoneBooksBean.DataBean.PhoneBookBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPhone.setText(bean.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or the data changed before layout, so
                // the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Reads the list at the current position rather than the bound one, so after
                // insertions or removals the number still matches the row tapped.
                call(v.getContext(), mList.get(holder.getAdapterPosition()).getPhone());
            }
        });
    }

    private void call(final Context context, final String phone) {
        // The request emits whether the permission is held, and the callback decides from that
        // value.
        RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // ACTION_DIAL only fills in the dialer; the user still places the
                            // call.
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        } else {
                            Toast.makeText(context, "请您进入后台管理，打开拨打电话用户权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the two text views so that binding skips findViewById.
     */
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
