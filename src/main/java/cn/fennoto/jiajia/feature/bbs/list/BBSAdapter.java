package cn.fennoto.jiajia.feature.bbs.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fennoto.jiajia.net.bean.ForumPlate;

import java.util.List;

/**
 * 每个板块一页 BBSListFragment，页标题为板块名；板块 id 和是否版主放在参数里。
 * 列表由调用方改动后通知。
 */
public class BBSAdapter extends FragmentPagerAdapter {

    private List<ForumPlate.DataBean.ForumPlateBean> list;

    public BBSAdapter(FragmentManager fm, List<ForumPlate.DataBean.ForumPlateBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        BBSListFragment fragment = new BBSListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cn.fennoto.jiajia.utilsbundle_bbs_list_plate_id", list.get(position).getId());
        bundle.putBoolean("cn.fennoto.jiajia.utilsbundle_bbs_list_is_plate", list.get(position).isIsPlateUser());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getPlateName();
    }
}
