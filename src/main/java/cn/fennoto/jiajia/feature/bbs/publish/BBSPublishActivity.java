package cn.fennoto.jiajia.feature.bbs.publish;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 发帖：承载 BBSPublishFragment，并在它 onResume 之前创建 BBSPublishPresenter。
 * 调用方放入的板块 id 交给 presenter。
 */
public class BBSPublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbspublish);
        ToolbarHelper.setup(this, getString(R.string.str_bbs_publish), R.mipmap.ic_life_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        BBSPublishFragment fragment = (BBSPublishFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = new BBSPublishFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, fragment);
            transaction.commit();
        }
        BBSPublishPresenter presenter = new BBSPublishPresenter(fragment);
        presenter.setForumPlateId(getIntent().getStringExtra("cn.fennoto.jiajia.utilsto_bbs_publish_plate_id"));
    }
}
