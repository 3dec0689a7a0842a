package com.obnevio.lib_base.util.glide

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the corners of the loaded bitmap by radiusDp (in dp), after whatever crop comes before
 * it in the transformation chain.
 */
class GlideRoundTransform(radiusDp: Int) : BitmapTransformation() {

    private val radiusPx: Int = (radiusDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (radiusPx <= 0) return toTransform
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array())
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx

    private companion object {
        const val ID = "com.obnevio.lib_base.util.glide.GlideRoundTransform"
        val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
    }
}
