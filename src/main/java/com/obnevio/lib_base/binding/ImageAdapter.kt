/*
 * Data-binding adapter: Glide loads the bound url into the ImageView and shows the placeholder
 * resource while it loads.
 */
package com.obnevio.lib_base.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageAdapter {
    /**
     * Because requireAll is false, either attribute alone triggers this adapter, and an unset
     * placeholder arrives as 0.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["url", "placeholder"],
        requireAll = false
    )
    fun setImageUrl(imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(imageView.context).load(url)
            .apply(RequestOptions().placeholder(placeholder)).into(imageView)
    }
}
