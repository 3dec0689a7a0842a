// Stand-in for EasyPhotos' AndroidQTransformUtils: readable file paths for picked photos. A photo
// whose path cannot be read directly (scoped storage) is copied from its content uri into the
// app's cache first.
package com.huantansheng.easyphotos.pictures;

import android.content.Context;
import android.util.Log;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class AndroidQTransformUtils {
    private static final String TAG = "AndroidQTransformUtils";

    private AndroidQTransformUtils() {
    }

    /** One readable path per photo that could be read, in the photos' order. */
    public static List<String> getCompressPicturesList(Context context, List<Photo> photos) {
        List<String> paths = new ArrayList<>();
        if (photos == null) return paths;
        for (Photo photo : photos) {
            if (photo == null) continue;
            if (photo.path != null && new File(photo.path).canRead()) {
                paths.add(photo.path);
                continue;
            }
            if (photo.uri == null) continue;
            String copy = copyToCache(context, photo);
            if (copy != null) paths.add(copy);
        }
        return paths;
    }

    private static String copyToCache(Context context, Photo photo) {
        File dir = new File(context.getCacheDir(), "easy_photos");
        String name = photo.name != null && !photo.name.isEmpty() ? photo.name : System.currentTimeMillis() + ".jpg";
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (InputStream in = context.getContentResolver().openInputStream(photo.uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) throw new IOException("cannot open " + photo.uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + photo.uri, e);
            return null;
        }
    }
}
