package com.obnevio.general_framework.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The code-entry field behind VerificationCodeView2, AuthenticationVerificationCodeView and
 * PhoneCode: an EditText limited to boxCount characters of acceptedChars that draws one box per
 * character instead of its text. The box to type into next is outlined in green; after
 * setErrorTextStyle the boxes and characters are red until the code is edited again. The last
 * boxes can hold a fixed tail the user does not type. Subclasses are told of every change.
 */
abstract class CodeBoxEditText(
    context: Context,
    attrs: AttributeSet?,
    private val boxCount: Int,
    private val acceptedChars: String
) : AppCompatEditText(context, attrs) {

    private val density = resources.displayMetrics.density
    private val boxGap = 8 * density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val boxRect = RectF()
    private var fixedTail = ""
    private var error = false

    /** How many characters the user types: the boxes less the fixed tail. */
    private val typedCount: Int
        get() = boxCount - fixedTail.length

    init {
        background = null
        isCursorVisible = false
        isLongClickable = false
        val noMenu = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        customSelectionActionModeCallback = noMenu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            customInsertionActionModeCallback = noMenu
        }
        keyListener = DigitsKeyListener.getInstance(acceptedChars)
        setRawInputType(
            if (acceptedChars.all { it.isDigit() }) InputType.TYPE_CLASS_NUMBER
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        )
        imeOptions = EditorInfo.IME_ACTION_DONE
        applyLengthFilter()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                error = false
                invalidate()
                val code = s?.toString().orEmpty()
                onCodeChanged(code, code.length >= typedCount)
            }
        })
    }

    /** Called after every edit with the typed characters; complete when every typed box is filled. */
    protected abstract fun onCodeChanged(code: String, complete: Boolean)

    /** Shows the entered code as wrong, in red, until the user edits it. */
    fun setErrorTextStyle() {
        error = true
        invalidate()
    }

    /** Focuses the field and asks for the keyboard, once the field is on screen. */
    fun showSoftInput() {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        post {
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Fixes the last boxes to tail; the user then types only the boxes before it. */
    protected fun setFixedTail(tail: String) {
        fixedTail = tail.take(boxCount - 1)
        applyLengthFilter()
        val typed = text?.toString().orEmpty()
        if (typed.length > typedCount) {
            setText(typed.take(typedCount))
        }
        invalidate()
    }

    private fun applyLengthFilter() {
        val caps = if (acceptedChars.any { it.isLetter() }) arrayOf<InputFilter>(InputFilter.AllCaps()) else emptyArray()
        filters = caps + InputFilter.LengthFilter(typedCount)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Characters are only added or removed at the end.
        val length = text?.length ?: return
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            val wanted = (48 * density).toInt() + paddingTop + paddingBottom
            setMeasuredDimension(measuredWidth, resolveSize(wanted, heightMeasureSpec))
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDraw(canvas: Canvas) {
        // The boxes replace TextView's own text and cursor, so super.onDraw is not called.
        val innerWidth = width - paddingLeft - paddingRight
        val innerHeight = height - paddingTop - paddingBottom
        val boxSize = minOf(innerHeight.toFloat(), (innerWidth - boxGap * (boxCount - 1)) / boxCount)
        if (boxSize <= 0f) return
        val rowWidth = boxSize * boxCount + boxGap * (boxCount - 1)
        val left = paddingLeft + (innerWidth - rowWidth) / 2f
        val top = paddingTop + (innerHeight - boxSize) / 2f
        val typed = text?.toString().orEmpty()
        val next = if (hasFocus() && typed.length < typedCount) typed.length else -1
        val stroke = density
        textPaint.textSize = boxSize * 0.5f
        textPaint.color = if (error) COLOR_ERROR else COLOR_TEXT
        val textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f
        for (i in 0 until boxCount) {
            val boxLeft = left + i * (boxSize + boxGap)
            boxRect.set(boxLeft + stroke, top + stroke, boxLeft + boxSize - stroke, top + boxSize - stroke)
            boxPaint.strokeWidth = if (i == next) stroke * 2 else stroke
            boxPaint.color = when {
                error -> COLOR_ERROR
                i == next -> COLOR_ACTIVE
                else -> COLOR_BOX
            }
            canvas.drawRoundRect(boxRect, 4 * density, 4 * density, boxPaint)
            val char = when {
                i < typed.length -> typed[i]
                i >= typedCount -> fixedTail[i - typedCount]
                else -> null
            }
            if (char != null) {
                canvas.drawText(char.toString(), boxRect.centerX(), boxRect.centerY() + textOffset, textPaint)
            }
        }
    }

    private companion object {
        val COLOR_BOX = Color.parseColor("#DDDDDD")
        val COLOR_ACTIVE = Color.parseColor("#6EBD5E")
        val COLOR_ERROR = Color.parseColor("#E40101")
        val COLOR_TEXT = Color.parseColor("#333333")
    }
}
