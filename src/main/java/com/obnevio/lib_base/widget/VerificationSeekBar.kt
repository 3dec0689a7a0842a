package com.obnevio.lib_base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A slide-to-confirm SeekBar: it moves only when the drag starts on the thumb, so a tap on the
 * track cannot jump it to the end and confirm by accident. Code may still set progress freely.
 */
class VerificationSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /** Extra room around the thumb that still counts as touching it. */
    private val touchSlop = 16 * resources.displayMetrics.density

    /** Whether the current gesture began off the thumb and is being ignored. */
    private var ignoringGesture = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            ignoringGesture = !isOnThumb(event.x, event.y)
        }
        if (ignoringGesture) {
            return false
        }
        return super.onTouchEvent(event)
    }

    private fun isOnThumb(x: Float, y: Float): Boolean {
        val bounds = thumb?.bounds ?: return true
        if (bounds.isEmpty) return true
        // The thumb's bounds are relative to the padded track area.
        val left = paddingLeft - thumbOffset + bounds.left
        val right = paddingLeft - thumbOffset + bounds.right
        val top = paddingTop + bounds.top
        val bottom = paddingTop + bounds.bottom
        return x >= left - touchSlop && x <= right + touchSlop &&
            y >= top - touchSlop && y <= bottom + touchSlop
    }
}
