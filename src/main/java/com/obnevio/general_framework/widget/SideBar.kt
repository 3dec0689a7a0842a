package com.obnevio.general_framework.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The A-Z index beside a sorted list. Touching or dragging over a letter highlights it, reports it
 * to the listener and shows it large in the text view given to setTextView until the finger lifts.
 */
class SideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told the letter newly touched, such as "C". */
    fun interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String?)
    }

    private val letters = Array(26) { ('A' + it).toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    private val touchedColor = Color.parseColor("#1A000000")
    private var touched = false
    private var choose = -1
    private var listener: OnTouchingLetterChangedListener? = null
    private var textDialog: TextView? = null

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    /** The view that shows the touched letter while the finger is down; it is hidden otherwise. */
    fun setTextView(textView: TextView?) {
        textDialog = textView
        textView?.visibility = INVISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (24 * resources.displayMetrics.density).toInt() + paddingLeft + paddingRight
        setMeasuredDimension(
            resolveSize(wanted, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (touched) canvas.drawColor(touchedColor)
        val cellHeight = (height - paddingTop - paddingBottom) / letters.size.toFloat()
        if (cellHeight <= 0f) return
        val x = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val textOffset = -(paint.descent() + paint.ascent()) / 2f
        letters.forEachIndexed { index, letter ->
            paint.color = if (index == choose) Color.parseColor("#6EBD5E") else Color.parseColor("#666666")
            paint.isFakeBoldText = index == choose
            canvas.drawText(letter, x, paddingTop + cellHeight * (index + 0.5f) + textOffset, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cellHeight = (height - paddingTop - paddingBottom) / letters.size.toFloat()
        val index = if (cellHeight <= 0f) -1
        else ((event.y - paddingTop) / cellHeight).toInt().coerceIn(0, letters.size - 1)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touched = false
                choose = -1
                textDialog?.visibility = INVISIBLE
                invalidate()
            }
            else -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    touched = true
                    invalidate()
                }
                if (index != -1 && index != choose) {
                    choose = index
                    listener?.onTouchingLetterChanged(letters[index])
                    textDialog?.apply {
                        text = letters[index]
                        visibility = VISIBLE
                    }
                    invalidate()
                }
            }
        }
        return true
    }
}
