/*
 * Shows the activity_reservater layout only; it binds no views and sends no requests.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.os.Bundle;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;

public class ReservaterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservater);
    }
}
