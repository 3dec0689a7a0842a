/*
 * Animates this layout's own width between zero and its measured width, so it slides open or shut
 * horizontally. The full width is read once, after the first layout pass. Expand and collapse set
 * the state flag and run a ValueAnimator that writes each frame's width into the layout params.
 * They also change the arrow on a TextView that must exist in the hosting Activity.
 */
package com.obnevio.general_framework.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevio.driver.R;

public class LHOrderLayout extends RelativeLayout {
    private int viewwidth;
    private View layoutView;
    //是否展开
    private boolean isExpand;
    //执行动画的间隔时间
    private long animationDuration;
    private Context mContext;

    public LHOrderLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LHOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LHOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        layoutView = this;
        // Starts expanded, matching the inflated size; initExpand can switch it to collapsed.
        this.isExpand = true;
        animationDuration = 600;
        setViewDimensions();
    }

    public void initExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            // A duration of 10 gives a 5 ms delay and a 5 ms run, so the collapse looks instant.
            animateToggle(10);
        }
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    private void setViewDimensions() {
        // Posting waits until after layout, so getMeasuredWidth returns the real width that later
        // expands go back to.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                if (viewwidth <= 0) {
                    viewwidth = layoutView.getMeasuredWidth();
                }
            }
        });
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        Log.e("width", "width" + width);
        // A width of zero or less hides the view with GONE, so a collapsed layout takes no space.
        if (width <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.requestLayout();
        }
    }

    private void animateToggle(long animationDuration) {
        ValueAnimator heightAnimation;
        // Expanding goes from 0 up to the stored width, and collapsing goes back down to 0.
        if (isExpand) {
            heightAnimation = ValueAnimator.ofFloat(0, viewwidth);
        } else {
            heightAnimation = ValueAnimator.ofFloat(viewwidth, 0);
        }
        // Half the time is a delay and half is the change itself: with the default 600, the width
        // starts moving after 300 ms and takes 300 ms.
        heightAnimation.setDuration(animationDuration/2);
        heightAnimation.setStartDelay(animationDuration / 2);
        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // Each frame cuts the float down to an int width before applying it.
                setViewWidth(layoutView, (int) val);
            }
        });
        heightAnimation.start();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void collapse() {
        isExpand = false;
        animateToggle(animationDuration);
        (((Activity) mContext).<TextView>findViewById(R.id.lhorder_tv)).setText("连环订单 >");
    }

    public void expand() {
        isExpand = true;
        animateToggle(animationDuration);
        (((Activity) mContext).<TextView>findViewById(R.id.lhorder_tv)).setText("连环订单 <");
    }

    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }
}
