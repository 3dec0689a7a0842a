/*
 * Draws a horizontal line with circular nodes, a highlighted segment up to the current step, a car
 * bitmap on the current node and labels with a bitmap background above the nodes. Attributes from
 * the ProgressViewH styleable set sizes, colors and the initial steps. onMeasure turns the view
 * size into startX, stopX and bgCenterY, and onDraw derives interval from them before drawing
 * background, progress and text in that order, so later layers paint over earlier ones. An index i
 * from 0 to maxStep is a drawn node only if nodes contains it or it equals maxStep.
 */
package com.obnevio.general_framework.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obnevio.driver.R;

/**
 * 下面水平进度view （包括节点）
 */
public class NodeProgressView extends View {
    /**
     * 所有控件大小
     **/
    private float startX;// 线的开始位置即padding距左侧的值
    private float stopX;// 线的结束位置
    private float bgCenterY;// 中点Y
    /**
     * Recomputed in every onDraw as (stopX - startX) / maxStep, the pixel distance between
     * consecutive indices.
     */
    private float interval;// 节点之间的距离
    private int textPadding;
    private int bgColor;//背景线颜色
    private int proColor;//进度条颜色
    private int textColor;//文字的颜色

    private float bgRadius;//背景节点圆半径
    private float proRadius;//进度节点圆半径

    private int lineBgWidth;//背景线宽度
    private int lineProWidth;

    /**
     * Indices run from 0 to maxStep inclusive, giving maxStep + 1 possible node positions.
     */
    private int maxStep;//进度中总共几段
    /**
     * Clamped to maxStep during drawing; the progress line ends at startX + proStep * interval.
     */
    private int proStep;//当前第几段

    private Paint bgPaint;//进度条画笔
    private Paint proPaint;//进度画笔
    private Paint textbgPaint;//文字画笔

    private int textSize;//设置进度区中间字体的大小

    /**
     * Consumed in order, one title per drawn node, not indexed by node position.
     */
    private String[] titles = {"累计","5","8","15","20"};// 显示在进度条上方的文字
    /**
     * Index values to mark, compared against 0..maxStep; values above maxStep are never drawn.
     */
    private Integer[] nodes = {0,5,8,15,20};// 节点位置
    private Context mContext;

    public NodeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Delegates to the three-argument constructor with no attributes, so every value comes from
     * the defaults below; only this path stores mContext.
     */
    public NodeProgressView(Context context) {
        this(context,null);
        mContext = context;
    }

    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index into the ProgressViewH array, so the order of
        // attributes declared in that styleable must match these indices.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressViewH);
        // Dimension defaults are raw pixels, not dp, because getDimension returns the fallback
        // value unchanged.
        bgRadius = typedArray.getDimension(1, 10);//默认背景圆角大小为10
        proRadius = typedArray.getDimension(5, 8);//默认进度圆角大小为8
        lineBgWidth = (int) typedArray.getDimension(2, 1);//默认线宽为1
        bgColor = typedArray.getColor(0, Color.parseColor("#CCCCCC"));//默认为灰色
        lineProWidth = (int) typedArray.getDimension(7, 1);//默认进度条线的宽度为1
        proColor = typedArray.getColor(4, Color.parseColor("#029dd5"));//默认为蓝色
        textPadding = (int) typedArray.getDimension(9, 30);//默认文字距线的距离是30f
        maxStep = typedArray.getInt(3, 5);//默认进度条分为5部分
        textSize = (int) typedArray.getDimension(10, 20);//默认字体大小为20
        textColor = typedArray.getColor(8, Color.parseColor("#ffffff"));//默认为白色
        proStep = typedArray.getInt(6, 1);//默认到第一段停下区
        // 释放资源
        typedArray.recycle();
        // Paints are built after the attributes are read so they pick up the configured colors,
        // widths and text size.
        init();
    }

    /**
     * 初始化画笔设置
     */

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        // bgPaint is shared by the background line, circles and labels; drawBg and drawText each
        // set its color before use.
        bgPaint.setColor(textColor);
        bgPaint.setStrokeWidth(lineBgWidth);
        bgPaint.setTextSize(textSize);
        bgPaint.setTextAlign(Paint.Align.CENTER);
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);
        proPaint.setStrokeWidth(lineProWidth);
        proPaint.setTextSize(textSize);
        proPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still decides the measured size; the values below only place the drawing
        // inside it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算宽高（进度条高度为默认）
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 线的完整长度
        float CanvasWidth;
        // Only an exact width is used as given; wrap_content or unspecified widths fall back to
        // 311dp, for example 622 px at density 2.
        if (widthMode == MeasureSpec.EXACTLY) {
            CanvasWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        } else {
            CanvasWidth = dip2px(getContext(), 311);
        }
        // 高度
        float CanvasHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            CanvasHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            CanvasHeight = dip2px(getContext(), 49);
        }
        // 计算起始位置、中点位置
        startX = getPaddingLeft() + bgRadius;
        // Insetting by bgRadius keeps the first and last circles inside the line area; width 400,
        // no padding and radius 10 give startX 10 and stopX 390.
        stopX = getPaddingLeft() + CanvasWidth - bgRadius;
        // Half the padded height, counted from the view's top edge without adding top padding.
        bgCenterY = CanvasHeight / 2;

    }


    /**
     * With stopX - startX = 380 and maxStep 5, interval is 76, placing indices 0 to 5 at x = 10,
     * 86, 162, 238, 314 and 390.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 计算节点之间的间距
        interval = (stopX - startX) / maxStep;
        // 绘制背景层
        drawBg(canvas);
        // 绘制进度层
        drawProgress(canvas);
        // 绘制文字
        drawText(canvas);
    }

    /**
     * 绘制文本
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // 绘制字体颜色
        bgPaint.setColor(textColor);
        // 遍历所有文字，如果当前该节点包含文字则进行绘制
        int textPosition = 0;
        // textPosition advances only on drawn nodes, so titles pair with nodes by order; with the
        // defaults (maxStep 5, nodes 0,5,8,15,20) only i = 0 and i = 5 qualify and receive
        // titles[0] and titles[1].
        for (int i = 0; i <= maxStep; i++) {
            // 不包含节点下一次循环
            if (!isContains(i)) {
                continue;
            }
            // 文字数量固定
            if (titles == null || textPosition >= titles.length) {
                // Stops once titles run out, so extra nodes get no label; a null array draws no
                // labels at all.
                break;
            }
            // 下标+1
            textPosition++;
            // 获取当前位置的标题，并且进行绘制
            String title = titles[textPosition - 1];
            if (title != null) {
                // The background bitmap is decoded from resources for every labeled node on every
                // draw.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drowbg_week_img);
                /*********************画节点上的文字**********************/
                // 起始节点与其他节点的背景图和文字偏移量不同
                if (i == 0) {
                    canvas.drawBitmap(mBitmap, startX + i * interval- 40,bgCenterY - textPadding - 35, bgPaint);
                    canvas.drawText(title, startX + i * interval + 8, bgCenterY - textPadding, bgPaint);
                } else {
                    canvas.drawBitmap(mBitmap, startX + i * interval-43,bgCenterY - textPadding - 35, bgPaint);
                    canvas.drawText(title, startX + i * interval + 4, bgCenterY - textPadding, bgPaint);
                }
            }
        }
    }

    /**
     * 判断当前是否符合节点位置
     *
     * @param i 当前的位置
     * @return 是否符合节点
     */
    private boolean isContains(int i) {
        // Linear scan of nodes, which must be non-null; maxStep always counts as a node, so the
        // line end gets a circle even when nodes omits it.
        boolean contains = false;
        for (int position : nodes) {
            if (position == i) {
                contains = true;
                break;
            }
        }
        return contains || i == maxStep;
    }


    /***
     *绘制进度层
     */
    private void drawProgress(Canvas canvas) {
        //启始位置
        float start = startX;

        //为了保证绘制进度时不越界，要上一个不越界检验
        if (proStep > maxStep) {
            // The clamp is stored back into the field, so proStep stays at most maxStep after the
            // next draw.
            proStep = maxStep;
        }
        Log.d("自定义", "外部step=" + proStep);
        //绘制进度线条
        canvas.drawLine(start, bgCenterY, start + interval * proStep, bgCenterY, proPaint);
        //绘制进度节点
        for (int i = 0; i <= proStep; i++) {
            //如果当前节点不包含就跳出此次循环
            if (!isContains(i)) {
                continue;
            }
            start += interval;
            //进度点
            canvas.drawCircle(startX + i * interval, bgCenterY, proRadius, proPaint);
            Log.d("自定义", "i=" + i + ",prostep=" + proStep);

            // 在当前进度所在的节点上绘制小车图标
            if(i==proStep) {
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_car_img);
                canvas.drawBitmap(mBitmap, startX + i * interval-47, bgCenterY - 30, bgPaint);
            }
        }


    }

    /***
     *绘制背景进度条和节点
     */
    private void drawBg(Canvas canvas) {
        //背景线
        bgPaint.setColor(bgColor);
        canvas.drawLine(startX, bgCenterY, stopX, bgCenterY, bgPaint);
        // Circles here use bgRadius while drawProgress uses proRadius, so with defaults 10 and 8 a
        // 2-pixel band of background color surrounds each reached node.
        for (int i = 0; i <= maxStep; i++) {
            //如果当前节点不包含就跳出此次循环
            if (!isContains(i)) {
                continue;
            }
            //背景点
            canvas.drawCircle(startX + i * interval, bgCenterY, bgRadius, bgPaint);
        }
    }

    /**
     * 设置节点和步骤
     *
     * @param step           进度走到第几段
     * @param maxStep        一共有多少段
     * @param positions      节点位置
     * @param txts           节点上显示的文字
     */
    public void initProgress(int step, int maxStep, Integer[] positions, String[] txts) {
        //当前位置
        this.proStep = step;
        //所有步数
        this.maxStep = maxStep;
        //获取坐标位置信息
        this.nodes = positions;
        //获取文字信息
        this.titles = txts;
        // The arrays are kept as the same objects and read on every draw, so changing their
        // contents later alters the next redraw, which invalidate schedules.
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param step 第几段
     */
    public void setProgress(int step) {
        // Values above maxStep are clamped when the view next draws.
        this.proStep = step;
        invalidate();
    }

    /**
     * 单位转换，dp转px
     */
    private int dip2px(Context context, float dipValue) {
        float scale = getScreenDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 49dp at density
        // 2.75 gives 135.25 and so 135.
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * 获取手机屏幕密度
     */
    private float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
