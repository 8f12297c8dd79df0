/*
 * Static screen: onCreate only inflates the level explanation layout and sets up a toolbar whose
 * back icon calls onBackPressed; it makes no requests and keeps no state.
 */
package cn.fennoto.jiajia.feature.mine.honor;

import android.os.Bundle;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 等级说明：荣誉等级和升级所需经验（从"我的荣誉"点击等级进入）。
 */
public class LevelExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_explain);
        ToolbarHelper.setup(this, getString(R.string.str_level_explain), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
