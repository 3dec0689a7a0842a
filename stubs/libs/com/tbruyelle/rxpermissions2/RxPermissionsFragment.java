// Stand-in for RxPermissions 2's headless fragment: asks the system for permissions through the
// Fragment permission API and hands each answer to the subject waiting for that permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.Subject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final Map<String, Subject<Permission>> subjects = new HashMap<>();
    /** Permissions asked for before this fragment was attached. */
    private final List<String> pending = new ArrayList<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!pending.isEmpty()) {
            String[] names = pending.toArray(new String[0]);
            pending.clear();
            requestPermissions(names, REQUEST_CODE);
        }
    }

    Subject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    void setSubject(String permission, Subject<Permission> subject) {
        subjects.put(permission, subject);
    }

    void request(String[] permissions) {
        if (isAdded()) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            for (String p : permissions) pending.add(p);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        if (permissions.length == 0) {
            // The request was interrupted: every waiting permission counts as refused.
            for (String name : new ArrayList<>(subjects.keySet())) answer(name, false);
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            answer(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void answer(String name, boolean granted) {
        Subject<Permission> subject = subjects.remove(name);
        if (subject == null) return;
        boolean rationale = !granted && isAdded() && shouldShowRequestPermissionRationale(name);
        subject.onNext(new Permission(name, granted, rationale));
        subject.onComplete();
    }
}
