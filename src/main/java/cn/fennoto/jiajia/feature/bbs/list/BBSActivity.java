/*
 * Sets up the toolbar and the title-bar action, reuses the BBSFragment already in contentFrame or
 * adds a new one, and then builds the presenter on that fragment and loads the forum sections. The
 * title-bar click goes straight to the presenter.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 邻里论坛：承载 BBSFragment（每个板块一页），创建它的 BBSPresenter 并加载板块；
 * 标题栏右侧“申请版主”为当前板块申请版主。
 */
public class BBSActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private BBSPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        ButterKnife.bind(this);
        // The back arrow acts like the system back key.
        ToolbarHelper.setup(this, getString(R.string.str_bbs), R.mipmap.ic_life_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitleRight.setText(R.string.str_apply_bm);
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second copy.
        BBSFragment fragment = (BBSFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = new BBSFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, fragment);
            transaction.commit();
        }
        // 构造时把自己交给 fragment
        mPresenter = new BBSPresenter(fragment);
        // Runs on every onCreate, including after recreation, so a new presenter is built and the
        // sections are fetched again each time.
        mPresenter.getForumPlate();
    }

    /**
     * ButterKnife ties this to the title bar's right-hand text.
     */
    @OnClick(R.id.tv_title_right)
    public void applyBM() {
        mPresenter.applyBM();
    }
}
