package cn.fennoto.jiajia.feature.bbs.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 正方形的 LinearLayout：高度跟随宽度，用作图片网格里的格子。
 */
public class ReLinearLayout extends LinearLayout {

    public ReLinearLayout(Context context) {
        super(context);
    }

    public ReLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
