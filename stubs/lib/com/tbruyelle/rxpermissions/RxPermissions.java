package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Stand-in for RxPermissions: request(...) gives an Observable that emits once whether all the
 * permissions are granted. Already-granted permissions (ContextCompat.checkSelfPermission) give
 * true at once. Otherwise, when subscribed, it asks the system through a headless fragment added
 * to the FragmentActivity it was made for and emits the answer when the dialog is answered;
 * a context that is not a FragmentActivity cannot ask and gives false.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(permissions)) {
            return Observable.just(true);
        }
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                if (!(context instanceof FragmentActivity)) {
                    return Observable.just(false);
                }
                return askerFor((FragmentActivity) context).ask(permissions);
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static AskerFragment askerFor(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        AskerFragment fragment = (AskerFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new AskerFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that makes the system request and receives its answer. */
    public static class AskerFragment extends Fragment {

        private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<Boolean> ask(String[] permissions) {
            int code = nextCode;
            nextCode = nextCode % 255 + 1;
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            pending.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            AsyncSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
