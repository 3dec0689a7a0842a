// Stand-in for Luban (top.zibin.luban): compresses images on a background thread. Each image
// larger than ignoreBy KB is decoded with BitmapFactory sampling (longest side brought near
// 1280 px), turned upright from its EXIF orientation and written as a JPEG into the target
// directory; smaller files are handed back as they are. Callbacks run on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {
    private static final int TARGET_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban-compress");
        t.setDaemon(true);
        return t;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            if (path != null) sources.add(new File(path));
            return this;
        }

        public Builder load(File file) {
            if (file != null) sources.add(file);
            return this;
        }

        public Builder load(Uri uri) {
            if (uri != null) sources.add(uri);
            return this;
        }

        /** Accepts paths (String), Files and Uris. */
        public <T> Builder load(List<T> list) {
            if (list == null) return this;
            for (T item : list) {
                if (item instanceof String) {
                    load((String) item);
                } else if (item instanceof File) {
                    load((File) item);
                } else if (item instanceof Uri) {
                    load((Uri) item);
                } else if (item != null) {
                    throw new IllegalArgumentException("Luban loads String, File or Uri, not " + item.getClass().getName());
                }
            }
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded image in the background, reporting each to the listener. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (final Object source : sources) {
                if (listener != null) {
                    if (Looper.myLooper() == Looper.getMainLooper()) listener.onStart(); else main.post(listener::onStart);
                }
                EXECUTOR.execute(() -> {
                    try {
                        File result = compress(source);
                        if (listener != null) main.post(() -> listener.onSuccess(result));
                    } catch (Throwable e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                });
            }
        }

        private File compress(Object source) throws IOException {
            File dir = targetDir != null ? new File(targetDir) : defaultDir();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            if (source instanceof File && ((File) source).length() <= ignoreByKb * 1024L) {
                if (!((File) source).isFile()) throw new IOException("no such file: " + source);
                return (File) source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + source);
            int longest = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longest / (sample * 2) >= TARGET_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("cannot decode " + source);
            int degrees = rotation(source);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("cannot write " + out);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof File) return new FileInputStream((File) source);
            InputStream in = context.getContentResolver().openInputStream((Uri) source);
            if (in == null) throw new IOException("cannot open " + source);
            return in;
        }

        private int rotation(Object source) {
            try (InputStream in = open(source)) {
                switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }

        private File defaultDir() {
            File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            return new File(cache, "luban_disk_cache");
        }
    }
}
