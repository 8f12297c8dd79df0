/*
 * Shows the status of a shop application, chosen by the integer STATE extra: 0 for under review, 1
 * for approved and 2 for failed. The optional MEO text is shown as a remark in states 1 and 2. The
 * resubmit button opens JoinShopActivity and closes this screen, and the confirm button just goes
 * back.
 */
package cn.fennoto.jiajia.feature.shop.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

public class JoinShopStateActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_flag_01)
    TextView tvFlag01;
    @BindView(R.id.tv_flag_02)
    TextView tvFlag02;
    @BindView(R.id.tv_flag_03)
    TextView tvFlag03;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_submit_again)
    Button btnSubmitAgain;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Intent extra keys that a launching screen uses to pass the status code and the remark text.
     */
    public static final String STATE = "STATE";
    public static final String MEO= "MEO";
    private int state;
    private String meo;

    /**
     * Indexed by state, so index 0 is for under review and index 1 is for approved.
     */
    private String[] STATES_SHOW = {"后台正在处理你的申请", "店铺申请成功"};
    private String[] STATES_SHOW02 = {"有任何疑问可以咨询客服400000000000", "请联系客服获取你的账号信息。"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in_shop_state);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this,
                getString(R.string.shop_apply),
                R.mipmap.ic_life_arrow_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // A missing STATE extra defaults to 0 and shows the under-review layout.
        state = getIntent().getIntExtra(STATE, 0);
        meo = getIntent().getStringExtra(MEO);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A state outside 0 to 2 matches no branch and leaves the layout's default views and texts
        // in place.
        if (state == 0) { //审核中
            btnSubmitAgain.setVisibility(View.GONE);
            imgState.setImageResource(R.mipmap.ic_join_apply);
            tvState.setText(STATES_SHOW[0]);
            tvFlag01.setText("有任何疑问可以咨询客服08090900");
            tvFlag02.setVisibility(View.GONE);
            tvFlag03.setVisibility(View.GONE);


        } else if (1 == state) {//审核成功
            btnSubmitAgain.setVisibility(View.VISIBLE);
            btnSubmitAgain.setText("继续申请");
            imgState.setImageResource(R.mipmap.ic_join_success);
            tvState.setText(STATES_SHOW[1]);
            tvFlag01.setText(STATES_SHOW02[1]);
            tvFlag02.setText("询客服08090900");
            // A null remark shows the placeholder text instead of the string "null".
            tvFlag03.setText("备注"+(meo==null?"暂无":meo));

        } else if (2 == state) {//审核失败
            btnSubmitAgain.setVisibility(View.VISIBLE);
            imgState.setImageResource(R.mipmap.ic_join_failed);
            tvState.setText("店铺申请失败！");
            tvFlag01.setText("客服热线23423432423。");
            tvFlag02.setVisibility(View.GONE);
            tvFlag03.setText("备注"+(meo==null?"暂无":meo));


        }
        // Registered for every state. In state 0 the button is gone, so it cannot be tapped there.
        btnSubmitAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, JoinShopActivity.class));
                finish();

            }
        });


    }


    @Override
    public void onClick(View v) {

    }
}
