/*
 * Shows a bare ProgressBar as a dialog fragment.
 */
package cn.fennoto.jiajia.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 加载中对话框。
 */
public class LoadingFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void dismiss() {
        // Skips when the fragment isn't attached to a manager. Allowing state loss lets a dismiss
        // after onSaveInstanceState go through instead of throwing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
