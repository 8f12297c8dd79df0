/*
 * Builds a screen of five expandable first-level rows, each with a second-level panel that slides
 * open or shut; every entry inside a panel starts another screen or a web page. onCreateView
 * inflates the layout, binds the views and calls initView. initView computes one row height,
 * routes every row's taps to the single onClick handler, and applies that height through
 * resetHeight. onClick toggles a panel by its current visibility: animateOPen and animateClose
 * drive the panel height through createDropAnimator, while the row's arrow image turns through
 * ivAnimatorToTop or ivAnimatorToBottom. The viewHeight field is the shared unit for both row
 * sizes and panel target heights.
 */
package cn.fennoto.jiajia.feature.life;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.bbs.list.BBSActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.ComplainListActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromPoliceActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromWuguanActivity;
import cn.fennoto.jiajia.feature.life.helpfromfamily.HelpFromfamilyActivity;
import cn.fennoto.jiajia.feature.life.lovedonation.LoveDonationActivity;
import cn.fennoto.jiajia.feature.life.pay.CreatePayActivity;
import cn.fennoto.jiajia.feature.life.pay.MyPayPropertyActivity;
import cn.fennoto.jiajia.feature.life.propertyManagementAgency.PropertyManagementPostService;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.visitors.ReservationActivity;
import cn.fennoto.jiajia.feature.shop.MapAct;
import cn.fennoto.jiajia.utils.DensityUtil;
import cn.fennoto.jiajia.utils.DeviceUtil;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

/**
 * Registers itself as the click listener for every row, so all taps reach the one switch in
 * onClick.
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Each first-level row is paired with a *Second container. That container's visibility is the
     * only record of whether its panel is open. These fields are assigned directly by the binding
     * class in the same package, so they must not be made private.
     */
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;  //访客预约
    @BindView(R.id.ll_yuyue_second)
    LinearLayout llYuyueSecond;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;//帮你忙
    @BindView(R.id.ll_help_second)
    LinearLayout llHelpSecond;
    @BindView(R.id.ll_hudong)
    LinearLayout llHudong;//邻里互动
    @BindView(R.id.ll_hudong_second)
    LinearLayout llHudongSecond;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;//生活缴费
    @BindView(R.id.ll_pay_second)
    LinearLayout llPaySecond;
    @BindView(R.id.ll_service)
    LinearLayout llService;//便民服务
    @BindView(R.id.ll_service_second)
    LinearLayout llServiceSecond;

    /**
     * Arrow images for the five first-level rows. No field records whether an arrow is turned; the
     * pose is kept only by fillAfter on the last animation run on it.
     */
    @BindView(R.id.iv_yuyue)
    ImageView ivYuyue;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_hudong)
    ImageView ivHudong;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.iv_service)
    ImageView ivService;

    /**
     * Outer scroll container. It is used only to jump to the bottom after the ll_service_second
     * panel finishes opening.
     */
    @BindView(R.id.sc_life)
    ScrollView scLife;

    /**
     * Entry rows inside the panels. Each one starts its own screen or web page from onClick and
     * gets the shared row height in resetHeight.
     */
    @BindView(R.id.ll_guest_yuyue)
    LinearLayout llGuestYuyue;
    @BindView(R.id.ll_help_family)
    LinearLayout llHelpFamily;
    @BindView(R.id.ll_help_wuguan)
    LinearLayout llHelpWuguan;
    @BindView(R.id.ll_help_police)
    LinearLayout llHelpPolice;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.ll_bbs)
    LinearLayout llBbs;
    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.ll_pay_wuye)
    LinearLayout llPayWuye;
    @BindView(R.id.ll_pay_shoufei)
    LinearLayout llPayShoufei;
    @BindView(R.id.ll_pay_juanzeng)
    LinearLayout llPayJuanzeng;
    @BindView(R.id.ll_wuye_baoxiu)
    LinearLayout llWuyeBaoxiu;
    @BindView(R.id.ll_wuguan_daili)
    LinearLayout llWuguanDaili;

    /**
     * Row height in pixels. It stays 0 until initView runs, and panel open heights are whole
     * multiples of it.
     */
    int viewHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_life, container, false);
        // Binding must come before initView, since every annotated field is null until bind fills
        // it in.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Takes DeviceUtil's height, subtracts 50dp converted to pixels and the status bar height,
        // then divides by 5 with integer truncation. For example, with 1920 px, a 150 px bar (50dp
        // at density 3) and a 75 px status bar: (1920 - 150 - 75) / 5 = 1695 / 5 = 339.
        viewHeight = (new DeviceUtil(getActivity()).getHeight() - DensityUtil.dip2px(getActivity(), 50)
                - new DeviceUtil(getActivity()).getStatusBarHeight()) / 5;

        // All rows share this fragment as their listener. A row left out of this list would still
        // be drawn but would never react to taps.
        llYuyue.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llHudong.setOnClickListener(this);
        llPay.setOnClickListener(this);
        llService.setOnClickListener(this);

        llGuestYuyue.setOnClickListener(this);
        llHelpFamily.setOnClickListener(this);
        llHelpWuguan.setOnClickListener(this);
        llHelpPolice.setOnClickListener(this);
        llTrip.setOnClickListener(this);
        llPraise.setOnClickListener(this);
        llBbs.setOnClickListener(this);
        llPayWuye.setOnClickListener(this);
        llPayShoufei.setOnClickListener(this);
        llPayJuanzeng.setOnClickListener(this);
        llWuyeBaoxiu.setOnClickListener(this);
        llWuguanDaili.setOnClickListener(this);
        llPublic.setOnClickListener(this);
        // Runs last, after viewHeight is computed; called earlier, every row would be set to
        // height 0.
        resetHeight();
    }


    /**
     * Gives all eighteen rows, five first-level and thirteen panel entries, the same height
     * viewHeight. The cast requires each row's parent to be a LinearLayout, otherwise it throws
     * ClassCastException.
     */
    private void resetHeight() {

        LinearLayout.LayoutParams yuyueParams = (LinearLayout.LayoutParams) llYuyue.getLayoutParams();
        yuyueParams.height = viewHeight;
        // Setting the params again requests a new layout pass; changing the height on the params
        // object alone does not trigger one.
        llYuyue.setLayoutParams(yuyueParams);

        LinearLayout.LayoutParams helpParams = (LinearLayout.LayoutParams) llHelp.getLayoutParams();
        helpParams.height = viewHeight;
        llHelp.setLayoutParams(helpParams);

        LinearLayout.LayoutParams hudongParams = (LinearLayout.LayoutParams) llHudong.getLayoutParams();
        hudongParams.height = viewHeight;
        llHudong.setLayoutParams(hudongParams);

        LinearLayout.LayoutParams payParams = (LinearLayout.LayoutParams) llPay.getLayoutParams();
        payParams.height = viewHeight;
        llPay.setLayoutParams(payParams);

        LinearLayout.LayoutParams serviceParams = (LinearLayout.LayoutParams) llService.getLayoutParams();
        serviceParams.height = viewHeight;
        llService.setLayoutParams(serviceParams);
        //--------- second
        LinearLayout.LayoutParams guestParams = (LinearLayout.LayoutParams) llGuestYuyue.getLayoutParams();
        guestParams.height = viewHeight;
        llGuestYuyue.setLayoutParams(guestParams);

        LinearLayout.LayoutParams helpFamilyParams = (LinearLayout.LayoutParams) llHelpFamily.getLayoutParams();
        helpFamilyParams.height = viewHeight;
        llHelpFamily.setLayoutParams(helpFamilyParams);

        LinearLayout.LayoutParams helpWuGuanParams = (LinearLayout.LayoutParams) llHelpWuguan.getLayoutParams();
        helpWuGuanParams.height = viewHeight;
        llHelpWuguan.setLayoutParams(helpWuGuanParams);

        LinearLayout.LayoutParams helpPoliceParams = (LinearLayout.LayoutParams) llHelpPolice.getLayoutParams();
        helpPoliceParams.height = viewHeight;
        llHelpPolice.setLayoutParams(helpPoliceParams);

        LinearLayout.LayoutParams trrpParams = (LinearLayout.LayoutParams) llTrip.getLayoutParams();
        trrpParams.height = viewHeight;
        llTrip.setLayoutParams(trrpParams);

        LinearLayout.LayoutParams praiseParams = (LinearLayout.LayoutParams) llPraise.getLayoutParams();
        praiseParams.height = viewHeight;
        llPraise.setLayoutParams(praiseParams);

        LinearLayout.LayoutParams bbsParams = (LinearLayout.LayoutParams) llBbs.getLayoutParams();
        bbsParams.height = viewHeight;
        llBbs.setLayoutParams(bbsParams);

        LinearLayout.LayoutParams publicParams = (LinearLayout.LayoutParams) llPublic.getLayoutParams();
        publicParams.height = viewHeight;
        llPublic.setLayoutParams(publicParams);

        LinearLayout.LayoutParams payWuyeParams = (LinearLayout.LayoutParams) llPayWuye.getLayoutParams();
        payWuyeParams.height = viewHeight;
        llPayWuye.setLayoutParams(payWuyeParams);

        LinearLayout.LayoutParams payShoufeiParams = (LinearLayout.LayoutParams) llPayShoufei.getLayoutParams();
        payShoufeiParams.height = viewHeight;
        llPayShoufei.setLayoutParams(payShoufeiParams);

        LinearLayout.LayoutParams payJuanzengParams = (LinearLayout.LayoutParams) llPayJuanzeng.getLayoutParams();
        payJuanzengParams.height = viewHeight;
        llPayJuanzeng.setLayoutParams(payJuanzengParams);

        LinearLayout.LayoutParams wuyeBaoxiuParams = (LinearLayout.LayoutParams) llWuyeBaoxiu.getLayoutParams();
        wuyeBaoxiuParams.height = viewHeight;
        llWuyeBaoxiu.setLayoutParams(wuyeBaoxiuParams);

        LinearLayout.LayoutParams wuguanDailiParams = (LinearLayout.LayoutParams) llWuguanDaili.getLayoutParams();
        wuguanDailiParams.height = viewHeight;
        llWuguanDaili.setLayoutParams(wuguanDailiParams);

    }

    @Override
    public void onClick(View v) {
        // First-level rows toggle their panel; every other case opens a screen or page. An id with
        // no case, such as a panel container, is ignored.
        switch (v.getId()) {
            case R.id.ll_yuyue:
                // A closing panel stays VISIBLE until its 300 ms animation ends. A tap during that
                // time therefore starts another close rather than an open.
                if (llYuyueSecond.getVisibility() == View.VISIBLE) {

                    // The multiplier is the panel's open height measured in rows. With viewHeight
                    // 339 this panel animates between 339 px and 0, and the help panel below
                    // between 4 × 339 = 1356 px and 0.
                    animateClose(llYuyueSecond, viewHeight * 1);
                    ivAnimatorToBottom(ivYuyue);
                } else {
                    animateOPen(llYuyueSecond, viewHeight * 1);
                    ivAnimatorToTop(ivYuyue);
                }
                break;
            case R.id.ll_guest_yuyue:
                startActivity(new Intent(getActivity(), ReservationActivity.class));
                break;
            case R.id.ll_help:
                if (llHelpSecond.getVisibility() == View.VISIBLE) {
                    animateClose(llHelpSecond, viewHeight * 4);
                    ivAnimatorToBottom(ivHelp);
                } else {
                    animateOPen(llHelpSecond, viewHeight * 4);
                    ivAnimatorToTop(ivHelp);
                }
                break;
            case R.id.ll_help_family:
                startActivity(new Intent(getActivity(), HelpFromfamilyActivity.class));
                break;
            case R.id.ll_help_wuguan:
                startActivity(new Intent(getActivity(), HelpFromWuguanActivity.class));
                break;
            case R.id.ll_help_police:
                startActivity(new Intent(getActivity(), HelpFromPoliceActivity.class));
                break;
            case R.id.ll_trip://跳转到附近活动
                startActivity(new Intent(getActivity(), MapAct.class));
                break;
            case R.id.ll_hudong:
                if (llHudongSecond.getVisibility() == View.VISIBLE) {
                    animateClose(llHudongSecond, viewHeight * 3);
                    ivAnimatorToBottom(ivHudong);
                } else {
                    animateOPen(llHudongSecond, viewHeight * 3);
                    ivAnimatorToTop(ivHudong);
                }

                break;
            case R.id.ll_praise://跳转到投诉建议
                startActivity(new Intent(getActivity(), ComplainListActivity.class));
                break;
            case R.id.ll_bbs:
                startActivity(new Intent(getActivity(), BBSActivity.class));
                break;
            case R.id.ll_public://公共设施
                // The page address joins the value stored under ThirdAreaId with NetUtil's id,
                // passed as the memberId query parameter.
                String url = "http://www.community.example:8081/H5/CommunalFacilityList/" + SPFUtil.getValue(getActivity(), "ThirdAreaId") + "?memberId=" + NetUtil.getId();
                WebUtilWithToobarAct.startH5(getContext(), "公共设施", url);
                break;
            case R.id.ll_pay:
                if (llPaySecond.getVisibility() == View.VISIBLE) {
                    animateClose(llPaySecond, viewHeight * 3);
                    ivAnimatorToBottom(ivPay);
                } else {
                    animateOPen(llPaySecond, viewHeight * 3);
                    ivAnimatorToTop(ivPay);
                }
                break;
            case R.id.ll_pay_wuye:
                startActivity(new Intent(getActivity(), MyPayPropertyActivity.class));
                break;
            case R.id.ll_pay_shoufei:
                startActivity(new Intent(getContext(), CreatePayActivity.class));
                break;
            case R.id.ll_pay_juanzeng:
                startActivity(new Intent(getActivity(), LoveDonationActivity.class));
                break;
            case R.id.ll_service:
                if (llServiceSecond.getVisibility() == View.VISIBLE) {
                    animateClose(llServiceSecond, viewHeight * 2);
                    ivAnimatorToBottom(ivService);
                } else {
                    animateOPen(llServiceSecond, viewHeight * 2);
                    ivAnimatorToTop(ivService);
                }
                break;
            case R.id.ll_wuye_baoxiu:
                startActivity(new Intent(getActivity(), PropertyRepairActivity.class));
                break;
            case R.id.ll_wuguan_daili:
                startActivity(new Intent(getActivity(), PropertyManagementPostService.class));
                break;

        }
    }

    /**
     * Grows the panel from 0 to heigt pixels over 300 ms with acceleration, updating the height
     * frame by frame through createDropAnimator.
     */
    private void animateOPen(final View view, int heigt) {
        // Visibility is set first so the panel is shown while its height grows from 0.
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createDropAnimator(view, 0, heigt);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        final ValueAnimator duration = valueAnimator.setDuration(300);
        duration.start();
        // The listener is attached after start() but still receives onAnimationEnd, because the
        // animation ends on a later frame.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Only the service panel triggers a scroll: the ScrollView jumps to its bottom so
                // the newly opened rows come into view.
                switch (view.getId()) {
                    case R.id.ll_service_second:
                        scLife.fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Shrinks the panel from heigt to 0 pixels over 300 ms with deceleration, then hides it at the
     * end.
     */
    private void animateClose(final View view, int heigt) {
        ValueAnimator valueAnimator = createDropAnimator(view, heigt, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Without this the panel would stay VISIBLE at height 0, and every later tap on
                // its row would take the close branch again.
                view.setVisibility(View.GONE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        final ValueAnimator duration = valueAnimator.setDuration(300);
        duration.start();
    }

    /**
     * Returns an unstarted int animator that writes each animated value straight into the view's
     * layout height. The caller sets the interpolator, duration and listeners, then starts it.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast works because ofInt produces Integer values.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    //==========================================================================动画


    private void ivAnimatorToBottom(View view) {
        // Runs the iv_rotate_bottom animation resource for 300 ms, the same length as the panel
        // animation. fillAfter keeps the image in its end pose; without it the image snaps back
        // when the animation ends.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.iv_rotate_bottom);
        hyperspaceJumpAnimation.setDuration(300);
        hyperspaceJumpAnimation.setFillAfter(true);
        view.startAnimation(hyperspaceJumpAnimation);
    }

    private void ivAnimatorToTop(View view) {
        // Same as ivAnimatorToBottom, but runs iv_rotate_top; it is paired with animateOPen in
        // onClick.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.iv_rotate_top);
        hyperspaceJumpAnimation.setDuration(300);
        hyperspaceJumpAnimation.setFillAfter(true);
        view.startAnimation(hyperspaceJumpAnimation);
    }
}
