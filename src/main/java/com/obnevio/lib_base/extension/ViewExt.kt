/*
 * Extension functions that start a Glide load into an ImageView from a URL or a drawable resource.
 * Each one follows the same chain: Glide.with(context), then load, then optional options and
 * transforms, then into(this). Three shared top-level RequestOptions supply the default head image
 * as placeholder and error image, and one of them also circle-crops. The callback variants load
 * into a DrawableImageViewTarget so that a caller's lambda runs when the load settles.
 */
package com.obnevio.lib_base.extension

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obnevio.lib_base.R
import com.obnevio.lib_base.util.glide.GlideRoundTransform
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * These are mutable vars, so reassigning optionsRound, optionsLong or optionsHead changes every
 * later load that applies it.
 */
var optionsRound: RequestOptions = RequestOptions.noTransformation()
    .placeholder(R.mipmap.icon_head_default)
    .error(R.mipmap.icon_head_default)

var optionsLong: RequestOptions = RequestOptions.noTransformation()
    .placeholder(R.mipmap.icon_head_default)
    .error(R.mipmap.icon_head_default)

/**
 * optionsHead adds a circle crop to the same head placeholder and error image, and only
 * setImageHeadUrl uses it here.
 */
var optionsHead: RequestOptions = RequestOptions().circleCrop()
    .placeholder(R.mipmap.icon_head_default)
    .error(R.mipmap.icon_head_default)

/**
 * No options are applied, so no placeholder or error image is set here.
 */
fun ImageView.setImageUrl(url: String?) {
    Glide.with(context)
        .load(url)
        .into(this)
}

fun ImageView.setImageUrl(url: String?, requestOptions: RequestOptions) {
    Glide.with(context)
        .load(url)
        .apply(requestOptions)
        .into(this)
}

/**
 * The id goes through Glide, so the caller's transforms and other options apply to the resource.
 */
fun ImageView.setImageRes(@DrawableRes res: Int, requestOptions: RequestOptions) {
    Glide.with(context)
        .load(res)
        .apply(requestOptions)
        .into(this)
}

fun ImageView.setImageRes(@DrawableRes res: Int) {
    Glide.with(context)
        .load(res)
        .into(this)
}

/**
 * The lambda runs when the image is ready, when the load fails and when the request is cleared, so
 * it can fire more than once per load. It does not run when loading starts.
 */
fun ImageView.setImageUrl(url: String?, invoke: () -> Unit) {
    Glide.with(context)
        .load(url)
        .apply(optionsRound)
        .into(object : DrawableImageViewTarget(this) {
            // super runs first, so the drawable is already on the view when the lambda runs.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                invoke.invoke()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                invoke.invoke()
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
            }

            // A new into() on the same view clears this request, so the lambda also fires when the
            // view is reused.
            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                invoke.invoke()
            }
        })
}

/**
 * 圆形边框
 */
fun ImageView.setImageUrlCircle(url: String?) {
    // The default head image serves as both the placeholder and the error image.
    Glide.with(context)
        .load(url)
        .apply(
            RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.icon_head_default)
                .error(R.mipmap.icon_head_default)
        )
        .into(this)
}

/**
 * 圆形边框
 */
fun ImageView.setImageUrlCircle(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(placeholder).error(placeholder))
        .into(this)
}


/**
 * 圆边框
 */
fun ImageView.setImageUrlRoundCenter(url: String?) {
    // Glide applies transforms in the order given, so GlideRoundTransform(5) works on the bitmap
    // that CenterCrop has already cropped.
    Glide.with(context)
        .load(url)
        .apply(optionsRound)
        .transform(CenterCrop(), GlideRoundTransform(5))
        .into(this)
}

/**
 * 圆边框
 */
fun ImageView.setImageUrlRoundWarpCenter(url: String?, corners: Int = 20) {
    // There is no CenterCrop here, so RoundedCorners rounds the image as it loads, and corners
    // defaults to 20.
    Glide.with(context)
        .load(url)
        .apply(optionsRound)
        .transform(RoundedCorners(corners))
        .into(this)
}

/**
 * 长图
 */
fun ImageView.setImageUrlLongCenter(url: String?) {
    Glide.with(context)
        .load(url)
        .apply(optionsLong)
        .transform(CenterCrop(), GlideRoundTransform(5))
        .into(this)
}

/**
 * Fresh options are built on each call, so res covers the placeholder and error image without
 * touching the shared options.
 */
fun ImageView.setImageUrlCenter(url: String?, @DrawableRes res: Int = R.mipmap.icon_head_default) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.noTransformation().placeholder(res).error(res))
        .transform(CenterCrop(), GlideRoundTransform(5))
        .into(this)
}

/**
 * 圆边框
 */
fun ImageView.setImageUrlRoundCenter(url: String?, invoke: () -> Unit) {
    // This uses the same chain as setImageUrlRoundCenter(url), with the lambda run on ready,
    // failure and clear.
    Glide.with(context)
        .load(url)
        .apply(optionsRound)
        .transform(CenterCrop(), GlideRoundTransform(5))
        .into(object : DrawableImageViewTarget(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                invoke.invoke()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                invoke.invoke()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                invoke.invoke()
            }
        })
}

/**
 * 圆边框
 */
fun ImageView.setImageHeadUrl(url: String?) {
    Glide.with(context)
        .load(url)
        .apply(optionsHead)
        .into(this)
}

/**
 * 加载模糊背景图片
 */
fun ImageView.loadBlur(
    url: String?,
    round: Int = 3
) {
    // A 500 ms cross-fade shows the result. The blur runs before GlideRoundTransform(round), so
    // the corners are cut from the blurred bitmap.
    Glide.with(context).load(url)
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .transform(
            BlurTransformation(50, 8),
            GlideRoundTransform(round)
        )
        .into(this)
}
