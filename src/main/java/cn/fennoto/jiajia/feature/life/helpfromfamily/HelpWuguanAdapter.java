/*
 * Reuses HelpPoliceAdapter unchanged, so property office entries bind and dial exactly like police
 * ones.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;

import java.util.List;

/**
 * 求助物管电话列表：与片警列表相同，点击后申请拨号权限再拨号。
 */
public class HelpWuguanAdapter extends HelpPoliceAdapter {

    public HelpWuguanAdapter(List<PhoneBooksBean.DataBean.PhoneBookBean> list) {
        super(list);
    }
}
