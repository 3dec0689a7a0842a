// Stand-in for RxPermissions 2's RxPermissions: runtime permission requests as RxJava 2
// Observables. Already granted permissions answer at once; the others are asked for through a
// headless RxPermissionsFragment added to the activity (or to the fragment's child manager).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true when all the permissions are granted, once per upstream item. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    /** Emits true when all the permissions are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted).defaultIfEmpty(true);
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> requestImplementation(permissions));
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().toObservable()
                .flatMap(list -> list.isEmpty() ? Observable.<Permission>empty() : Observable.just(new Permission(list)));
    }

    public boolean isGranted(String permission) {
        Context context = context();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        Context context = context();
        return context != null && context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("RxPermissions.request requires at least one permission"));
        }
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        RxPermissionsFragment headless = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            if (headless == null) headless = headlessFragment();
            Subject<Permission> subject = headless.getSubject(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = ReplaySubject.create();
                headless.setSubject(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) headless.request(unrequested.toArray(new String[0]));
        return Observable.concat(Observable.fromIterable(list));
    }

    private Context context() {
        return fragment != null ? fragment.getContext() : activity;
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof RxPermissionsFragment) return (RxPermissionsFragment) existing;
        RxPermissionsFragment headless = new RxPermissionsFragment();
        try {
            fm.beginTransaction().add(headless, TAG).commitNow();
        } catch (IllegalStateException busy) {
            // The manager is mid-transaction: the request is sent once the fragment is created.
            fm.beginTransaction().add(headless, TAG).commitAllowingStateLoss();
        }
        return headless;
    }
}
