/*
 * Builds the "mine" screen: each time it resumes it reloads the stored member's nickname and
 * avatar and requests the member's honor rank to show as the level. Taps on the header and menu
 * rows open the matching screens, except the news button, which first asks for unread messages and
 * picks the message screen from the count. Network subscriptions are collected in mSubscription
 * and the lazily made HomeAction is held in homeAction; onDestroy releases both. isFirst limits
 * the loading indicator to rank requests made before one completes, so later resumes refresh
 * quietly.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.beans.MyHonorBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.mine.account.AccountManagementActivity;
import cn.fennoto.jiajia.feature.mine.account.PersionInfoActivity;
import cn.fennoto.jiajia.feature.mine.helpcenter.HelpCenterActivity;
import cn.fennoto.jiajia.feature.mine.honor.MyHonorActivity;
import cn.fennoto.jiajia.feature.mine.mypayment.MyPaymentActivity;
import cn.fennoto.jiajia.feature.model.action.HomeAction;
import cn.fennoto.jiajia.feature.model.data.response.MessageList;
import cn.fennoto.jiajia.feature.model.view.MessageActivity;
import cn.fennoto.jiajia.feature.model.view.MessageDetailActivity;
import cn.fennoto.jiajia.feature.secondhand.MySecondListAct;
import cn.fennoto.jiajia.feature.shop.MyCollectListAct;
import cn.fennoto.jiajia.feature.shop.address.ManageAdsActivity;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.GlideCircle;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.bumptech.glide.Glide;

import okhttp3.Credentials;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description :  我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ibtn_setting)
    ImageButton mIbtnSetting;
    @BindView(R.id.ibtn_news)
    ImageButton mIbtnNews;
    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.ll_my_integral)
    LinearLayout mLlMyIntegral;
    @BindView(R.id.ll_my_honor)
    LinearLayout mLlMyHonor;
    @BindView(R.id.ll_my_home)
    LinearLayout mLlMyHome;
    @BindView(R.id.rl_repair)
    RelativeLayout mRlRepair;
    @BindView(R.id.rl_my_payment)
    RelativeLayout mRlMyPayment;
    @BindView(R.id.rl_data)
    RelativeLayout mRlData;

    @BindView(R.id.rl_help_center)
    RelativeLayout mRlHelpCenter;
    @BindView(R.id.rl_my_forum)
    RelativeLayout mRlMyForum;

    /**
     * Member data is read from the user store on every resume, so edits made on other screens show
     * up on return.
     */
    private User.DataBean.MemberBean mBean;
    /**
     * Area id from shared preferences, passed with the rank request.
     */
    private String thirdId;
    /**
     * Collects rank subscriptions so they can be cleared together in onDestroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * True until a rank request completes; makeRequest passes it to setLoading so only the first
     * load shows the indicator.
     */
    private boolean isFirst = true;
    /**
     * Created on the first news tap and reused after that; onDestroy clears it and sets it back to
     * null.
     */
    private HomeAction homeAction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        // Only binds views here; data is filled in onResume, which runs after this on every show.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        //头像昵称读取
        mBean = User.DataBean.MemberBean.getMember().getUserData();
        thirdId = SPFUtil.getValue(getContext(), "ThirdAreaId");

        mTvNickname.setText(mBean.getNickName());
        // An empty icon falls back to the bundled avatar resource, and the same resource shows
        // while a remote icon loads; GlideCircle transforms the result.
        Glide.with(this)
                .load(TextUtils.isEmpty(mBean.getIcon()) ? R.mipmap.icon_avatar : mBean.getIcon())
                .placeholder(R.mipmap.icon_avatar)
                .transform(new GlideCircle(getContext()))
                .into(mImgAvatar);

        // Runs after mBean and thirdId are set, because the request builds its credentials and
        // area argument from them.
        makeRequest();
    }

    private void UnReadMessage() {
        // The indicator is turned off only in onNext.
        setLoading(true);
        if (homeAction == null)
            homeAction = new HomeAction();

        homeAction.UnReadMsg(getContext(), 1, new MySubscriber<MessageList>(this) {
            @Override
            public void onNext(MessageList messageList) {
                setLoading(false);
                Intent intent = new Intent();

                // A null result or a zero unread count opens the message list; any unread message
                // opens the detail screen with extra "toMessagedeta" set to 1. For example, 3
                // unread goes to MessageDetailActivity.
                if (messageList == null || messageList.getUnreadCount() == 0) {
                    intent.setClass(getContext(), MessageActivity.class);
                } else {
                    intent.setClass(getContext(), MessageDetailActivity.class);
                    intent.putExtra("toMessagedeta", 1);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //资料有修改，调用onresume（）
        initView();
    }

    @OnClick({R.id.img_avatar, R.id.ll_my_integral, R.id.ll_my_honor, R.id.ll_my_home, R.id.rl_repair,
            R.id.rl_my_payment, R.id.rl_my_order, R.id.rl_my_cart, R.id.rl_my_collect, R.id.rl_my_publish,
            R.id.rl_my_address, R.id.rl_my_forum, R.id.rl_data, R.id.rl_help_center, R.id.ibtn_news, R.id.ibtn_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and the personal data row both open PersionInfoActivity.
            case R.id.img_avatar://头像
                startActivity(new Intent(getContext(), PersionInfoActivity.class));
                break;
            case R.id.ll_my_integral://我的积分
                startActivity(new Intent(getContext(), MyIntergralsActivity.class));
                break;
            case R.id.ll_my_honor://我的荣誉
                startActivity(new Intent(getContext(), MyHonorActivity.class));
                break;
            case R.id.ll_my_home://我的家
                startActivity(new Intent(getActivity(), MyHomeActivity.class));
                break;
            case R.id.rl_repair://报修投诉
                startActivity(new Intent(getActivity(), PropertyRepairActivity.class));
                break;
            case R.id.rl_my_payment://我的缴费
                startActivity(new Intent(getContext(), MyPaymentActivity.class));
                break;
            case R.id.rl_my_order://我的订单
                startActivity(new Intent(getContext(), MyOrderListActivity.class));
                break;
            case R.id.rl_my_cart:
                startActivity(new Intent(getContext(), CartAct.class));
                break;
            case R.id.rl_my_collect://我的收藏
                startActivity(new Intent(getContext(), MyCollectListAct.class));
                break;
            case R.id.rl_my_publish://我的发布
                startActivity(new Intent(getContext(), MySecondListAct.class));
                break;
            case R.id.rl_my_address://收货地址
                startActivity(new Intent(getContext(), ManageAdsActivity.class));
                break;
            case R.id.rl_my_forum://我的论坛
                startActivity(new Intent(getActivity(), MyForumActivity.class));
                break;
            case R.id.rl_data://个人资料
                startActivity(new Intent(getContext(), PersionInfoActivity.class));
                break;
            case R.id.rl_help_center://帮助中心
                startActivity(new Intent(getContext(), HelpCenterActivity.class));
                break;
            // Unlike the other entries, news waits for a network answer before starting an
            // activity.
            case R.id.ibtn_news://消息
                UnReadMessage();
                break;
            case R.id.ibtn_setting://设置
                startActivity(new Intent(getContext(), AccountManagementActivity.class));
                break;
        }
    }


    /**
     * 请求网络数据
     */
    private void makeRequest() {
        setLoading(isFirst);
        // The authorization value is an HTTP Basic credential built from the member's user name
        // and dynamic token; results are observed on the main thread so the callbacks can touch
        // views.
        mSubscription.add(RestApi.get()
                .getMyHonor(Credentials.basic(mBean.getUserName(), mBean.getDynamicToken()),
                        thirdId, 1, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyHonorBean>(this) {
                    @Override
                    public void onCompleted() {
                        // Clearing isFirst here means the indicator is skipped on later resumes.
                        isFirst = false;
                        setLoading(false);
                    }

                    @Override
                    public void onNext(MyHonorBean model) {
                        // "200" shows the returned rank name as the level, "401" is ignored
                        // without a message, and any other code shows the server's message as a
                        // toast.
                        switch (model.getReturnCode()) {
                            case "200":
                                mTvLevel.setText(model.getData().getRankName());
                                break;
                            case "401":
                                break;
                            default:
                                showToast(model.getMsg());
                                break;
                        }
                    }

                })
        );
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every pending rank request so no callback touches views after
        // destruction.
        mSubscription.clear();
        if (null != homeAction) {
            homeAction.clear();
            homeAction = null;
        }
        super.onDestroy();
    }
}
