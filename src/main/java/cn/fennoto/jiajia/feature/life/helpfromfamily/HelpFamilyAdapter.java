/*
 * Fills a ListView from a list of contacts, reusing row views and rebinding the texts and both
 * click handlers on each getView call. Editing opens another screen with the contact. Deleting
 * goes through a confirm dialog, then a REST call whose reply is handled on the main thread. On
 * success the adapter does not remove the row itself; it only posts an EventBus event.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.ContactBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 求助家人列表：姓名、关系、号码。“编辑”把联系人作为 "contact" 交给 AddFamilyAct，
 * “删除”确认后删除，成功后发出 "contactDelete" 让列表重新加载。
 */
public class HelpFamilyAdapter extends BaseAdapter {
    /**
     * Held by reference and never changed here, so updates come only through whoever owns the
     * list.
     */
    private List<ContactBean.DataBean.PhoneBookBean> mList;

    public HelpFamilyAdapter(List<ContactBean.DataBean.PhoneBookBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView and is reused; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_family, parent, false);
        }
        // Final so that both listeners capture this row's contact. They are set again on every
        // bind, so a recycled row never acts on the contact it showed before.
        final ContactBean.DataBean.PhoneBookBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_relation)).setText(bean.getExplain());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getPhone());
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), AddFamilyAct.class).putExtra("contact", bean));
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The negative button has a null listener, which just dismisses the dialog without
                // deleting.
                new AlertDialog.Builder(v.getContext())
                        .setMessage("确定删除联系人" + bean.getTitle() + "吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(v.getContext(), bean);
                            }
                        }).show();
            }
        });
        return convertView;
    }

    private void delete(Context context, ContactBean.DataBean.PhoneBookBean bean) {
        // The row's context must be a BaseView because loading and toasts go through it. Any other
        // context throws ClassCastException here.
        final BaseView view = (BaseView) context;
        view.setLoading(true);
        // observeOn moves the reply to the main thread before onNext touches the view and posts
        // the event.
        RestApi.get().deleteContact(NetUtil.getToken(), bean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(view) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        view.setLoading(false);
                        // The constant comes first, so a null returnCode falls to the else branch
                        // and shows msg.
                        if ("200".equals(o.getReturnCode())) {
                            view.showToast("删除成功");
                            EventBus.getDefault().post(new MainEvent("contactDelete"));
                        } else {
                            view.showToast(o.getMsg());
                        }
                    }
                });
    }
}
