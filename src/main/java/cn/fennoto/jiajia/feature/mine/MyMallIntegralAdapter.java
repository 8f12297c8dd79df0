/*
 * Works because BillsBean is a subtype of IntegralRecordBean, which the parent's wildcard list
 * accepts.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Context;

import cn.fennoto.jiajia.feature.mine.bean.MyMallPointBean;

import java.util.List;

/**
 * 商城积分账单，与社区积分记录同样显示。
 */
public class MyMallIntegralAdapter extends MyIntegralAdapter {

    public MyMallIntegralAdapter(Context context, List<MyMallPointBean.DataBean.BillsBean> list) {
        super(context, list);
    }
}
