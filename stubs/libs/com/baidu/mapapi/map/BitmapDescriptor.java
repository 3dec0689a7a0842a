// Stand-in for Baidu's map SDK (not served): an icon for a marker, decoded with Android's resources.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Holds a bitmap, or a drawable resource that is decoded once a map (and so a Context) is at hand.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    /** Null until decoded, or when the resource is not a drawable. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A given bitmap is recycled; a resource's (possibly shared) bitmap is only let go. */
    public void recycle() {
        if (bitmap != null && resourceId == 0) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    void resolve(Context context) {
        if (bitmap != null || resourceId == 0 || context == null) {
            return;
        }
        Drawable drawable;
        try {
            drawable = context.getDrawable(resourceId);
        } catch (RuntimeException e) {
            return;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            return;
        }
        if (drawable == null) {
            return;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
    }
}
