package cn.fennoto.jiajia.feature.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.feature.bbs.list.BBSActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.ComplaintsPraiseActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromPoliceActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromWuguanActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromfamilyActivity;
import cn.fennoto.jiajia.feature.life.pay.CreatePayActivity;
import cn.fennoto.jiajia.feature.life.pay.MyPayPropertyActivity;
import cn.fennoto.jiajia.feature.life.propertyManagementAgency.PropertyManagementPostService;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.visitors.OwnerGuardActivity;
import cn.fennoto.jiajia.feature.life.visitors.ReservationActivity;
import cn.fennoto.jiajia.feature.mine.OpenDoorAct;
import cn.fennoto.jiajia.feature.mine.bean.MyHomeBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.DoorPermissions;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能格子：图标和标题，点击按标题打开对应界面（蓝牙开门先取门禁权限，把设备带给 OpenDoorAct）。
 * 首页里最后多一个"更多"格子打开 AllFunActivity；全部功能页调用 isAllFun() 后不再显示它。
 */
public class HomeTwoAdapter extends RecyclerView.Adapter<HomeTwoAdapter.ViewHolder> {

    private Context mContext;
    private List<MyHomeBean> mList;
    private boolean mAllFun;

    public HomeTwoAdapter(Context context, List<MyHomeBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 全部功能页：只显示功能格子，没有"更多"。
     */
    public void isAllFun() {
        mAllFun = true;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fun_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position == mList.size()) {
            holder.ivIcon.setImageResource(R.mipmap.ic_all_fun);
            holder.tvTitle.setText(R.string.str_all_fun);
        } else {
            holder.ivIcon.setImageResource(mList.get(position).getPicId());
            holder.tvTitle.setText(mList.get(position).getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p == mList.size()) {
                    mContext.startActivity(new Intent(mContext, AllFunActivity.class));
                } else if (p >= 0) {
                    open(mList.get(p).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mAllFun ? 0 : 1);
    }

    private void open(String title) {
        Class<?> target;
        switch (title) {
            case "表扬投诉":
                target = ComplaintsPraiseActivity.class;
                break;
            case "邻里论坛":
                target = BBSActivity.class;
                break;
            case "访客预约":
                target = ReservationActivity.class;
                break;
            case "物管代理":
                target = PropertyManagementPostService.class;
                break;
            case "求助家人":
                target = HelpFromfamilyActivity.class;
                break;
            case "求助片警":
                target = HelpFromPoliceActivity.class;
                break;
            case "物业费支付":
                target = MyPayPropertyActivity.class;
                break;
            case "求助物管":
                target = HelpFromWuguanActivity.class;
                break;
            case "代缴费支付":
                target = CreatePayActivity.class;
                break;
            case "物业报修":
                target = PropertyRepairActivity.class;
                break;
            case "扫码开门":
                target = OwnerGuardActivity.class;
                break;
            case "蓝牙开门":
                openDoor();
                return;
            default:
                return;
        }
        mContext.startActivity(new Intent(mContext, target));
    }

    /**
     * 蓝牙开门：先取本人的门禁权限，设备列表放在 "info" 里交给 OpenDoorAct。
     */
    private void openDoor() {
        BaseView view = mContext instanceof BaseView ? (BaseView) mContext : null;
        if (view != null) view.setLoading(true);
        RestApi.get().getPermissions(NetUtil.getToken(), NetUtil.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DoorPermissions>(view) {
                    @Override
                    public void onNext(DoorPermissions permissions) {
                        if ("200".equals(permissions.getReturnCode())) {
                            Intent intent = new Intent(mContext, OpenDoorAct.class);
                            intent.putExtra("info", permissions.getData());
                            mContext.startActivity(intent);
                        } else {
                            MyUtils.t(permissions.getMsg());
                        }
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
