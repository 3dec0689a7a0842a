package com.obnevio.general_framework.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field. The button is the end drawable given in the layout, or a grey round
 * cross when none is given.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var clearDrawable: Drawable? = null

    init {
        val size = (18 * resources.displayMetrics.density).toInt()
        // Start and end drawables from the layout may not be resolved to left and right yet.
        val relative = compoundDrawablesRelative
        val absolute = compoundDrawables
        clearDrawable = (relative[2] ?: absolute[2] ?: ClearIconDrawable()).apply {
            if (bounds.isEmpty) setBounds(0, 0, size, size)
        }
        if (compoundDrawablePadding == 0) {
            compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        }
        // From here on the drawables are absolute, so the end one is this class's alone.
        setCompoundDrawables(relative[0] ?: absolute[0], absolute[1], null, absolute[3])
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
        updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        // TextView's constructor can get here before this class has set its fields.
        val icon = clearDrawable ?: return
        val show = hasFocus() && isEnabled && !text.isNullOrEmpty()
        val drawables = compoundDrawables
        val wanted = if (show) icon else null
        if (drawables[2] !== wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3])
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            val iconLeft = width - totalPaddingRight
            val iconRight = width - paddingRight
            if (event.x >= iconLeft && event.x <= iconRight) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** A grey disc with a white cross, drawn so the field needs no image resource. */
    private class ClearIconDrawable : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            val b = bounds
            val r = minOf(b.width(), b.height()) / 2f
            val cx = b.exactCenterX()
            val cy = b.exactCenterY()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#CCCCCC")
            canvas.drawCircle(cx, cy, r, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = r / 5f
            paint.strokeCap = Paint.Cap.ROUND
            paint.color = Color.WHITE
            val arm = r * 0.4f
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint)
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
