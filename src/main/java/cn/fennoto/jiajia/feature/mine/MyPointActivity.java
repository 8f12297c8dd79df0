/*
 * Bare BaseActivity subclass whose onCreate does nothing beyond the base call and a setContentView
 * call.
 */
package cn.fennoto.jiajia.feature.mine;

import android.os.Bundle;

import cn.fennoto.jiajia.base.BaseActivity;

public class MyPointActivity extends BaseActivity {

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( 0 );
    }
}
