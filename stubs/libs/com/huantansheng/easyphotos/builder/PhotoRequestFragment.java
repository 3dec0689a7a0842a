// Stand-in for EasyPhotos' camera and album screens: a headless child fragment that starts
// MediaStore.ACTION_IMAGE_CAPTURE (writing to a new file through the FileProvider) or the system
// image picker, turns the outcome into Photo objects and forwards them to the parent fragment's
// onActivityResult under the caller's request code, then removes itself.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhotoRequestFragment extends Fragment {
    static final String TAG = "EasyPhotosRequest";
    private static final int REQUEST = 1;

    private boolean launched;
    private String cameraPath;

    public PhotoRequestFragment() {
    }

    static PhotoRequestFragment newInstance(boolean camera, int requestCode, int count, String authority) {
        Bundle args = new Bundle();
        args.putBoolean("camera", camera);
        args.putInt("requestCode", requestCode);
        args.putInt("count", count);
        args.putString("authority", authority);
        PhotoRequestFragment fragment = new PhotoRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean("launched");
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        if (launched) return;
        launched = true;
        try {
            if (requireArguments().getBoolean("camera")) launchCamera(); else launchAlbum();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start the photo request", e);
            deliver(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launched", launched);
        outState.putString("cameraPath", cameraPath);
    }

    private void launchCamera() throws IOException {
        Context context = requireContext();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        // The app's external pictures directory, or its internal one where the FileProvider
        // does not serve the external one.
        File external = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = external != null ? new File(external, name) : null;
        Uri uri = file != null ? providerUri(file) : null;
        if (uri == null) {
            file = new File(new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES), name);
            uri = providerUri(file);
            if (uri == null) uri = Uri.fromFile(file);
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST);
    }

    private void launchAlbum() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (requireArguments().getInt("count", 1) > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(pick, REQUEST);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            content.putExtras(pick);
            startActivityForResult(content, REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        if (requireArguments().getBoolean("camera")) {
            File file = cameraPath == null ? null : new File(cameraPath);
            if (resultCode == Activity.RESULT_OK && file != null && file.length() > 0) {
                photos.add(photoOf(file));
            } else if (file != null && file.length() == 0) {
                file.delete();
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            int count = requireArguments().getInt("count", 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && photos.size() < count; i++) {
                    Photo photo = photoOf(clip.getItemAt(i).getUri());
                    if (photo != null) photos.add(photo);
                }
            } else if (data.getData() != null) {
                Photo photo = photoOf(data.getData());
                if (photo != null) photos.add(photo);
            }
        }
        if (photos.isEmpty()) {
            deliver(Activity.RESULT_CANCELED, null);
        } else {
            deliver(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
    }

    /** Hands the outcome to the parent fragment and removes this fragment. */
    private void deliver(int resultCode, Intent data) {
        Fragment target = getParentFragment();
        int requestCode = requireArguments().getInt("requestCode");
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (target != null) target.onActivityResult(requestCode, resultCode, data);
    }

    /** The file's content uri from the FileProvider, or null where it does not serve the file. */
    private Uri providerUri(File file) {
        Context context = requireContext();
        String authority = requireArguments().getString("authority");
        if (authority == null) authority = context.getPackageName() + ".fileprovider";
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (RuntimeException notServed) {
            return null;
        }
    }

    private Photo photoOf(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        Uri uri = providerUri(file);
        return new Photo(file.getName(), uri != null ? uri : Uri.fromFile(file), file.getAbsolutePath(), file.lastModified() / 1000,
                bounds.outWidth, bounds.outHeight, 0, file.length(), "image/jpeg");
    }

    private Photo photoOf(Uri uri) {
        if (uri == null) return null;
        Context context = requireContext();
        String name = null;
        String path = null;
        String type = context.getContentResolver().getType(uri);
        long size = 0;
        long time = System.currentTimeMillis() / 1000;
        int width = 0;
        int height = 0;
        int orientation = 0;
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = string(c, OpenableColumns.DISPLAY_NAME, null);
                size = number(c, OpenableColumns.SIZE, 0);
                time = number(c, MediaStore.MediaColumns.DATE_MODIFIED, time);
                width = (int) number(c, MediaStore.MediaColumns.WIDTH, 0);
                height = (int) number(c, MediaStore.MediaColumns.HEIGHT, 0);
                orientation = (int) number(c, MediaStore.Images.ImageColumns.ORIENTATION, 0);
                path = string(c, MediaStore.MediaColumns.DATA, null);
                type = string(c, MediaStore.MediaColumns.MIME_TYPE, type);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot query " + uri, e);
        }
        if (width == 0 || height == 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + uri, e);
            }
            width = Math.max(bounds.outWidth, 0);
            height = Math.max(bounds.outHeight, 0);
        }
        if (name == null) name = uri.getLastPathSegment();
        return new Photo(name, uri, path, time, width, height, orientation, size, type);
    }

    private static String string(Cursor c, String column, String fallback) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i) ? c.getString(i) : fallback;
    }

    private static long number(Cursor c, String column, long fallback) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i) ? c.getLong(i) : fallback;
    }
}
