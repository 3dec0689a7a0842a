// Stand-in for EasyPhotos: takes a photo with the system camera or picks from the system album.
// The result comes back to the calling fragment's onActivityResult under its own request code,
// with an ArrayList<Photo> under RESULT_PHOTOS (see builder.AlbumBuilder).
package com.huantansheng.easyphotos;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    /** The result intent's extra: an ArrayList of models.album.entity.Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createCamera(Fragment fragment) {
        return new AlbumBuilder(fragment, true, null);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment, false, imageEngine);
    }
}
