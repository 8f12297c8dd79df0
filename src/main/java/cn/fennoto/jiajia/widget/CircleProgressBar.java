/*
 * Draws a grey full ring with a blue arc over it, starting at the top and sweeping clockwise in
 * proportion to mDrawProgress out of 100. setProgress clamps the target and runs a 1.5-second
 * decelerating animator from 0 to 1. Each frame sets mDrawProgress to target times that fraction,
 * invalidates, and passes the fraction to the listener. onStart is sent when a run starts, and
 * onFinish only when it ends without being cancelled.
 */
package cn.fennoto.jiajia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 带动画的圆环进度条。进度范围 0~100，从顶部顺时针绘制；
 * setProgress 时圆弧从 0 动画增长到目标值，并通过 OnProgressBarListener 回调动画进度。
 */
public class CircleProgressBar extends View {

    private static final float MAX = 100f;
    private static final long DURATION = 1500;
    private static final float STROKE_DP = 6f;
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF2493EB;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Stroke width in px; onDraw insets the ring by half of it so the stroke stays inside the
     * padded area.
     */
    private float mStrokeWidth;
    /** 当前绘制的进度（动画中间值） */
    private float mDrawProgress;
    private ValueAnimator mAnimator;
    private OnProgressBarListener mListener;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in px, e.g. 18px at density 3.
        mStrokeWidth = STROKE_DP * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setListener(OnProgressBarListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置进度，超出 0~100 的值按边界处理
     */
    public void setProgress(float progress) {
        final float target = Math.max(0f, Math.min(MAX, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates a 0-to-1 fraction, not the progress itself, so the listener receives a
        // fraction; e.g. target 80 at fraction 0.5 draws 40.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                mDrawProgress = target * fraction;
                invalidate();
                if (mListener != null) {
                    mListener.onProgressing(fraction);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each setProgress creates a new listener, so this flag belongs to one run only.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd afterwards; this flag lets
                // onAnimationEnd tell a cancel from a normal finish.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 被新的 setProgress 取消时不回调结束
                if (!canceled && mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStrokeWidth / 2f;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // Uses the shorter side so the ring stays circular and centred; e.g. 200x120 of inset
        // content gives a 120px circle.
        float size = Math.min(right - left, bottom - top);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mOval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        mPaint.setColor(TRACK_COLOR);
        // The track is drawn first as a full circle, so the progress arc paints over it.
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mDrawProgress > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees, to 3 o'clock.
            canvas.drawArc(mOval, -90, 360 * mDrawProgress / MAX, false, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // This counts as a cancel, so no onFinish is sent for a view leaving the window.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 进度动画回调
     */
    public interface OnProgressBarListener {
        /**
         * Sent from onAnimationStart at the beginning of each new run.
         */
        void onStart();

        /**
         * @param progress 动画完成比例，0~1
         */
        void onProgressing(float progress);

        /**
         * Sent only when a run reaches its end, not after it is cancelled by another setProgress
         * or by detaching.
         */
        void onFinish();
    }
}
