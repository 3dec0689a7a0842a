package com.obnevio.lib_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A row of five stars, the first count of them lit. With click rating on (the default) a tap or
 * drag sets the count, 1 to 5, and the listener hears of every change.
 */
public class RatingBar extends View {

    /** Told when a touch changes the number of lit stars from preCount to curCount. */
    public interface OnRatingChangeListener {
        void onChange(RatingBar ratingBar, int preCount, int curCount);
    }

    private static final int STAR_NUM = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private final float starSpacing;

    private int count = 0;
    private boolean clickRating = true;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = 22 * density;
        starSpacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Lights the first count stars, clamped to 0..5. Listeners are not told. */
    public void setCount(int count) {
        this.count = Math.max(0, Math.min(STAR_NUM, count));
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** Whether touches may change the rating; false makes the bar display only. */
    public void setClickRating(boolean clickRating) {
        this.clickRating = clickRating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (STAR_NUM * defaultStarSize + (STAR_NUM - 1) * starSpacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    /** The star size that fits the measured area. */
    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_NUM - 1) * starSpacing) / STAR_NUM;
        return Math.max(0f, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0f) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_NUM; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            paint.setColor(i < count ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(starPath, paint);
        }
    }

    /** A five-pointed star, point up, centred on (cx, cy) with outer radius r. */
    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = (i % 2 == 0) ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickRating || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float step = size + starSpacing;
                int touched = step <= 0f ? 0 : (int) ((event.getX() - getPaddingLeft()) / step) + 1;
                touched = Math.max(1, Math.min(STAR_NUM, touched));
                if (touched != count) {
                    int pre = count;
                    count = touched;
                    invalidate();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(this, pre, touched);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
