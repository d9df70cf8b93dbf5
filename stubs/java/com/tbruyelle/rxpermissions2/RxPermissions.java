// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: asks
// Android for runtime permissions through a headless fragment and hands the answers out as
// streams. Only the members that the app calls.
package com.tbruyelle.rxpermissions2;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /**
     * Emits one Permission for each name, in order, once Android has answered for it. The request is
     * made on the main thread, whichever thread subscribes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> Looper.myLooper() == Looper.getMainLooper()
                ? requester().request(permissions)
                : requestEach(permissions).subscribeOn(AndroidSchedulers.mainThread()));
    }

    /** Emits one Permission that stands for all the names. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList()
                .filter(list -> !list.isEmpty())
                .map(Permission::combined)
                .toObservable();
    }

    /** The headless fragment that asks; added on first use, when the host can take it. */
    private RxPermissionsFragment requester() {
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RxPermissionsFragment();
            manager.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }
}
