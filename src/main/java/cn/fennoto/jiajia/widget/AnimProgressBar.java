/*
 * Draws a rounded horizontal bar: a grey track fills the padded area, and a blue fill's width
 * follows mDrawProgress out of 100. setProgress clamps the target, cancels any running animator
 * and starts a one-second decelerating animation from 0 to the target. Each update stores the
 * value and invalidates, so onDraw redraws the fill. Detaching from the window cancels the
 * animation.
 */
package cn.fennoto.jiajia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 带动画的水平进度条（圆角）。进度范围 0~100，setProgress 时从 0 动画增长到目标值。
 */
public class AnimProgressBar extends View {

    /**
     * Progress scale; onDraw divides mDrawProgress by this to get the filled fraction.
     */
    private static final int MAX = 100;
    private static final long DURATION = 1000;
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF2493EB;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** 当前绘制的进度（动画中间值） */
    private float mDrawProgress;
    private ValueAnimator mAnimator;

    public AnimProgressBar(Context context) {
        super(context);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度，超出 0~100 的值按边界处理
     */
    public void setProgress(int progress) {
        // Clamps the target, e.g. 150 becomes 100 and -5 becomes 0. The animation restarts from 0
        // even if the bar already showed a value.
        int target = Math.max(0, Math.min(MAX, progress));
        if (mAnimator != null) {
            // Cancelling the old animator keeps two animations from writing mDrawProgress at once.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the content height, so the bar ends are semicircles.
        float radius = (bottom - top) / 2f;

        mPaint.setColor(TRACK_COLOR);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Skipped while progress is 0, so no empty fill shape is drawn.
        if (mDrawProgress > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            // The fill width scales the content width: with 200px of content and progress 25, the
            // fill ends 50px right of left.
            mRect.set(left, top, left + (right - left) * mDrawProgress / MAX, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating a view that is no longer attached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
