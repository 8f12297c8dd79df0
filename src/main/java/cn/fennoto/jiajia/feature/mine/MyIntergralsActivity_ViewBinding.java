/*
 * Connects the pager and tab strip fields of a MyIntergralsActivity to the views with matching ids
 * inside a source view, and clears them again on unbind. Construction fails if either view is
 * missing or is of another class. unbind may be called only once.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

@SuppressWarnings( "ResourceType" )
public class MyIntergralsActivity_ViewBinding<T extends MyIntergralsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyIntergralsActivity_ViewBinding( T target, View source ) {
        this.target = target;

        // The quoted field name is used only in the error raised when the view is absent or has
        // the wrong type.
        target.vpMyforum = Utils.findRequiredViewAsType( source, R.id.vp_myforum, "field 'vpMyforum'", ViewPager.class );
        target.tabMyforum = Utils.findRequiredViewAsType( source, R.id.tab_myforum, "field 'tabMyforum'", TabLayout.class );
    }

    @CallSuper
    @Override
    public void unbind( ) {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call lands here.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        target.vpMyforum = null;
        target.tabMyforum = null;

        this.target = null;
    }
}
