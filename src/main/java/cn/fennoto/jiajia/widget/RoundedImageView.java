/*
 * Clips the image to a rounded rectangle. onSizeChanged rebuilds a path covering the whole view
 * with a fixed radius, and onDraw clips the canvas to that path around the normal ImageView
 * drawing.
 */
package cn.fennoto.jiajia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView，圆角半径固定为 6dp。
 */
public class RoundedImageView extends ImageView {

    private static final float RADIUS_DP = 6f;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in px, e.g. 18px at density 3.
        mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // 4.3 以下硬件加速不支持 clipPath
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path covers the full view, padding included, and is rebuilt only when the size
        // changes, not on every draw.
        mRect.set(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to this save count removes the clip, so later drawing on the same canvas is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
