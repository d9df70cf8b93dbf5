// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry here
// serves: asks Android for runtime permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Unlike the library, neither this nor isRevoked checks the Android version; there, below
     * Android 6, every permission counts as granted and none as revoked.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    /** True when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) if (!p.granted) return false;
            return true;
        }).toObservable();
    }

    /** One Permission for each of [permissions], in their order; asked on the main thread. */
    public Observable<Permission> requestEach(String... permissions) {
        // An empty list completes with no item here, so request emits true; the library throws
        // IllegalArgumentException on the call instead.
        return Observable.defer(() -> Looper.myLooper() == Looper.getMainLooper()
                ? ask(permissions) : ask(permissions).subscribeOn(AndroidSchedulers.mainThread()));
    }

    private Observable<Permission> ask(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            ShadowFragment fragment = fragment();
            for (String permission : permissions) {
                // Unlike the library, a permission revoked by policy is not answered false at once
                // here; it is asked like any other.
                if (isGranted(permission)) {
                    answers.add(Observable.just(new Permission(permission, true)));
                } else {
                    PublishSubject<Permission> subject = fragment.subjects.get(permission);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(permission, subject);
                        toAsk.add(permission);
                    }
                    answers.add(subject);
                }
            }
            if (!toAsk.isEmpty()) fragment.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
            return Observable.concat(answers);
        });
    }

    /** One Permission that stands for all of [permissions]. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(Permission::combine).toObservable();
    }

    private ShadowFragment fragment() {
        ShadowFragment fragment = (ShadowFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ShadowFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that receives the answers of the permission dialog. */
    public static class ShadowFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
