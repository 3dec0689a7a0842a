// Stand-in for EasyPhotos' AlbumBuilder: the camera or album request being set up. start() adds
// a headless PhotoRequestFragment to the caller's child fragments, which runs the system activity
// and hands the photos to the caller's onActivityResult.
package com.huantansheng.easyphotos.builder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {
    private final Fragment fragment;
    private final boolean camera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private String fileProviderAuthority;

    public AlbumBuilder(Fragment fragment, boolean camera, ImageEngine imageEngine) {
        this.fragment = fragment;
        this.camera = camera;
        this.imageEngine = imageEngine;
    }

    /** The FileProvider the camera writes through (default: the package name + ".fileprovider"). */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** The most photos the album returns. */
    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void start(int requestCode) {
        PhotoRequestFragment request = PhotoRequestFragment.newInstance(camera, requestCode, count, fileProviderAuthority);
        FragmentManager fm = fragment.getChildFragmentManager();
        String tag = PhotoRequestFragment.TAG + requestCode;
        try {
            fm.beginTransaction().add(request, tag).commitNow();
        } catch (IllegalStateException busy) {
            fm.beginTransaction().add(request, tag).commitAllowingStateLoss();
        }
    }
}
