package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the hedgehog star rating view: five stars drawn in code. setStar shows a value
 * (fractions fill part of a star); touching an enabled bar picks whole stars from 1 to 5 and
 * reports every change to the OnRatingChangeListener. A disabled bar only shows its value.
 */
public class RatingBar extends View {

    /** Told the new star count each time the user changes it. */
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mStarSize;
    private final float mGap;
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 20 * density;
        mGap = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows star stars, kept between 0 and 5. Does not call the listener. */
    public void setStar(float star) {
        mStar = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mGap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mStarSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mGap);
            buildStar(left, top);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            float fill = Math.min(1f, mStar - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /** Five-pointed star in the square at (left, top), first point straight up. */
    private void buildStar(float left, float top) {
        float r = mStarSize / 2f;
        float cx = left + r;
        float cy = top + r;
        float inner = r * 0.382f;
        mStarPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.toRadians(-90 + p * 36);
            float radius = p % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / (mStarSize + mGap));
            star = Math.max(1, Math.min(STAR_COUNT, star));
            if (star != mStar) {
                mStar = star;
                invalidate();
                if (mListener != null) {
                    mListener.onRatingChange(star);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return action == MotionEvent.ACTION_CANCEL;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
