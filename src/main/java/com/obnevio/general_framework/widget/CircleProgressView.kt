package com.obnevio.general_framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows progress out of max: the share up to progress in one colour, clockwise from
 * the top, and the rest of the ring in another.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    private var progress = 0
    private val ringWidth = 10 * resources.displayMetrics.density
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
    }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
    }
    private val oval = RectF()

    /** Shows progress (0..max) in progressColor and the rest of the ring in restColor. */
    fun setCurrentProgress(progress: Int, progressColor: Int, restColor: Int) {
        this.progress = progress.coerceIn(0, max)
        progressPaint.color = progressColor
        restPaint.color = restColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = ringWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        val sweep = if (max > 0) 360f * progress / max else 0f
        canvas.drawArc(oval, -90f + sweep, 360f - sweep, false, restPaint)
        canvas.drawArc(oval, -90f, sweep, false, progressPaint)
    }
}
