/*
 * Lets the user arrange the "my home" shortcuts in a three-column grid, split into items in use
 * and items not in use. On entry it reads both lists as JSON from local storage, or fills them
 * with built-in defaults on first entry. Both lists are passed to ChannelAdapter along with an
 * ItemTouchHelper for dragging. On back it writes both lists back as JSON and posts a
 * "myHomeChange" MainEvent, so the arrangement is kept only when leaving through back.
 */
package cn.fennoto.jiajia.feature.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.mine.bean.HomeBean;
import cn.fennoto.jiajia.feature.mine.bean.MyHomeBean;
import cn.fennoto.jiajia.feature.mine.recyclerviewdrag.ItemDragHelperCallback;
import cn.fennoto.jiajia.utils.SPUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  我的家
 */
public class MyHomeActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Shared with ChannelAdapter by reference, so the adapter's moves change what onBackPressed
     * saves.
     */
    List<MyHomeBean> useLable = new ArrayList<>(); //正在使用的item
    List<MyHomeBean> noUseLable = new ArrayList<>(); //没有在使用的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home);
        ButterKnife.bind(this);
        // The toolbar's back icon calls onBackPressed, so it saves the same way the system back
        // key does.
        ToolbarHelper.setup(this, getString(R.string.str_my_home), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //流程：判断本地是否保存有数据，第一次进入本地是空的，此时填充默认数据，以后每次进来就读取本地缓存 -》分配数据并在返回时将数据缓存到本地（缓存转成json字符串）

        //读取本地数据
        String myHomeUseJson = SPUtils.get(this, "myHomeUse", "").toString();
        String myHomeNoUseJson = SPUtils.get(this, "myHomeNoUse", "").toString();

        Log.e("myHomeUse", myHomeUseJson);
        Log.e("myHomeNoUse", myHomeNoUseJson);
        // Only the in-use key decides first entry; after any back press it holds a JSON array,
        // even "[]" for an empty list, so the defaults are written once.
        if (myHomeUseJson.equals("")) { //使用中的缓存为空：判断为第一次进入，写入默认数据

            // The defaults put five items in use and seven in the unused list; each pairs a title
            // with a drawable id.
            MyHomeBean tousu = new MyHomeBean();
            tousu.setTitle("表扬投诉");
            tousu.setPicId(R.mipmap.ic_biaoyangtousu);
            useLable.add(tousu);

            MyHomeBean lilun = new MyHomeBean();
            lilun.setTitle("邻里论坛");
            lilun.setPicId(R.mipmap.ic_linliluntan);
            useLable.add(lilun);

            MyHomeBean yuyue = new MyHomeBean();
            yuyue.setTitle("访客预约");
            yuyue.setPicId(R.mipmap.ic_fangkeyuyue);
            useLable.add(yuyue);

            MyHomeBean daili = new MyHomeBean();
            daili.setTitle("物管代理");
            daili.setPicId(R.mipmap.ic_wuguandaili);
            useLable.add(daili);

            MyHomeBean zhujiaren = new MyHomeBean();
            zhujiaren.setTitle("求助家人");
            zhujiaren.setPicId(R.mipmap.ic_qiuzhujiaren);
            noUseLable.add(zhujiaren);

            MyHomeBean pianjing = new MyHomeBean();
            pianjing.setTitle("求助片警");
            pianjing.setPicId(R.mipmap.ic_qiuzhupianjing);
            noUseLable.add(pianjing);

            MyHomeBean wuyefei = new MyHomeBean();
            wuyefei.setTitle("物业费支付");
            wuyefei.setPicId(R.mipmap.ic_wuyefei_pay);
            noUseLable.add(wuyefei);

            MyHomeBean wuguan = new MyHomeBean();
            wuguan.setTitle("求助物管");
            wuguan.setPicId(R.mipmap.ic_qiuzhuwuguan);
            noUseLable.add(wuguan);

            MyHomeBean daishoufei = new MyHomeBean();
            daishoufei.setTitle("代缴费支付");
            daishoufei.setPicId(R.mipmap.ic_daishoufei_pay);
            noUseLable.add(daishoufei);

            MyHomeBean baoxiao = new MyHomeBean();
            baoxiao.setTitle("物业报修");
            baoxiao.setPicId(R.mipmap.ic_wuyebaoxiu);
            useLable.add(baoxiao);

            MyHomeBean yzmj = new MyHomeBean();
            yzmj.setTitle("扫码开门");
            yzmj.setPicId(R.mipmap.ic_yz_mj);
            noUseLable.add(yzmj);

            MyHomeBean yzlanya = new MyHomeBean();
            yzlanya.setTitle("蓝牙开门");
            yzlanya.setPicId(R.mipmap.ic_yz_lanya);
            noUseLable.add(yzlanya);

        } else { //否则就读本地数据显示


            //Gson 类型转换：字符串转对象
            myHomeUseJson = start + myHomeUseJson + end;
            myHomeNoUseJson = start + myHomeNoUseJson + end;
            HomeBean home = new Gson().fromJson(myHomeUseJson, HomeBean.class);
            useLable.addAll(home.getMyHome());
            HomeBean homeBean = new Gson().fromJson(myHomeNoUseJson, HomeBean.class);
            noUseLable.addAll(homeBean.getMyHome());

        }
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRv.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The helper is created before the adapter because the adapter takes it as an argument.
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        //将拖拽回调依附到RecyclerView上
        helper.attachToRecyclerView(mRv);
        final ChannelAdapter adapter = new ChannelAdapter(this, helper, useLable, noUseLable);
        // View types 1 and 3 take one of the three columns, so three such items share a row; any
        // other type spans all three columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == 1 || type == 3 ? 1 : 3;
            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        //存本地
        SPUtils.put(this, "myHomeUse", new Gson().toJson(useLable));

        SPUtils.put(this, "myHomeNoUse", new Gson().toJson(noUseLable));
        EventBus.getDefault().post(new MainEvent("myHomeChange"));
        super.onBackPressed();
    }
}
