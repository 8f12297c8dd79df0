/*
 * Fills the five view fields of a MyReplyAdapter.ViewHolder by looking up ids in a row view, and
 * nulls them again on unbind. Every lookup is required: a missing view, or one of another class,
 * raises an error that names the field. The bound holder is kept in target until unbind clears it.
 * After that, a second unbind throws IllegalStateException instead of running twice.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

@SuppressWarnings( "ResourceType" )
public class MyReplyAdapter$ViewHolder_ViewBinding<T extends MyReplyAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyReplyAdapter$ViewHolder_ViewBinding( T target, View source ) {
        this.target = target;

        // Each call both finds the view and checks its class; the quoted text appears only in the
        // failure message.
        target.textViewTitle = Utils.findRequiredViewAsType( source, R.id.textView_title, "field 'textViewTitle'", TextView.class );
        target.textViewContent = Utils.findRequiredViewAsType( source, R.id.textView_content, "field 'textViewContent'", TextView.class );
        target.textViewTime = Utils.findRequiredViewAsType( source, R.id.textView_time, "field 'textViewTime'", TextView.class );
        target.textViewForum = Utils.findRequiredViewAsType( source, R.id.textView_forum, "field 'textViewForum'", TextView.class );
        target.llEdit = Utils.findRequiredViewAsType( source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class );
    }

    @CallSuper
    @Override
    public void unbind( ) {
        T target = this.target;
        // Reaching this line means unbind already ran for this holder.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        target.textViewTitle = null;
        target.textViewContent = null;
        target.textViewTime = null;
        target.textViewForum = null;
        target.llEdit = null;

        this.target = null;
    }
}
