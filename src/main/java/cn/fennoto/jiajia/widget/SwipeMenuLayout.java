/*
 * Lays out the first child at this view's full width and each later visible child to its right,
 * then reveals those menu children by moving scrollX between 0 and the total menu width. Touch
 * handling intercepts horizontal drags past the touch slop, and taps on the content while open. It
 * moves scrollX with the finger and, on release, opens or closes by fling velocity or position. A
 * Scroller animates scrollX through computeScroll. A static field holds the one open instance, so
 * opening or touching another row closes it.
 */
package cn.fennoto.jiajia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑显示菜单的布局。第一个子 View 是内容，占满宽度；其余子 View 是菜单（如删除按钮），
 * 依次排在内容右侧，高度与内容相同。向左拖动露出菜单，松手时按速度或拖动距离（超过菜单宽度一半）
 * 决定展开或收起。菜单展开时点击内容区域收起；同一时间只展开一个。
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int DURATION = 250;

    /** 当前展开的菜单 */
    private static SwipeMenuLayout sOpened;

    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    /**
     * Sum of the visible menu widths from onMeasure; it bounds scrollX, and at 0 no drag can
     * start.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    /** 按下时菜单已展开且点在内容上：抬起时收起 */
    private boolean mTapToClose;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            // The content child sets this layout's size; menus are measured afterwards against the
            // final height.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        // 菜单高度与本布局一致，宽度按各自 LayoutParams
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // Reset so each measure pass sums from zero.
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu's width comes from its own LayoutParams, measured against the parent spec
            // with no padding.
            int menuWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Content always takes this layout's width, so the menus start just past the right
            // edge, hidden while scrollX is 0.
            int childWidth = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, getMeasuredHeight());
            left += childWidth;
        }
        // If the menus have shrunk, clamps an open position to the new total width.
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both handlers record the down position, because onTouchEvent receives the DOWN
                // itself when no child takes it.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mTapToClose = false;
                if (!mScroller.isFinished()) {
                    // Touching a moving row stops the animation at its current offset, so the
                    // finger continues from there.
                    mScroller.abortAnimation();
                }
                if (sOpened != null && sOpened != this) {
                    // Touching any other row starts closing the one that is open.
                    sOpened.smoothClose();
                }
                // 菜单展开时点在内容可见部分上，拦截下来用于收起
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Visible content spans x from 0 to width minus scrollX: with width 400 and
                    // scrollX 120, a touch at x 300 hits content and is taken here, while one at
                    // 350 goes to the menu child.
                    mTapToClose = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once intercepted, the rest of the gesture comes to onTouchEvent, and the child
                // receives a CANCEL.
                if (startDragIfNeeded(ev)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Created per gesture and released in resetTouch.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Covers gestures that reached here without a drag, such as a DOWN that no
                    // child took, or a tap-to-close intercept.
                    startDragIfNeeded(ev);
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX: lastX 200 to x 190 adds 10, and the
                    // result is clamped to 0..mMenuWidth.
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    float velocityX = mVelocityTracker.getXVelocity();
                    // A leftward fling opens and a rightward fling closes; a slow release opens
                    // only past half the menu width, e.g. beyond 60 of 120.
                    if (velocityX < -mMinFling) {
                        smoothOpen();
                    } else if (velocityX > mMinFling) {
                        smoothClose();
                    } else if (getScrollX() > mMenuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                } else if (mTapToClose || getScrollX() > 0) {
                    smoothClose();
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // On cancel, only the position decides.
                    if (getScrollX() > mMenuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                }
                resetTouch();
                break;
        }
        return true;
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Needs a menu, movement beyond the touch slop and a mostly horizontal direction, so a
        // parent list can still scroll vertically.
        if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Resets the drag origin, so the content does not jump by the slop distance.
            mLastX = ev.getX();
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void resetTouch() {
        mDragging = false;
        mTapToClose = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 动画展开菜单
     */
    public void smoothOpen() {
        if (sOpened != null && sOpened != this) {
            sOpened.smoothClose();
        }
        // Registers this row as the open one after the previous one starts closing.
        sOpened = this;
        // Scrolls from the current offset to mMenuWidth, so a half-open row travels only the rest
        // of the way.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth - getScrollX(), 0, DURATION);
        // Invalidating leads to computeScroll, which steps the animation each frame.
        invalidate();
    }

    /**
     * 动画收起菜单
     */
    public void smoothClose() {
        // Clears the shared field only if it points here, so closing this row does not forget a
        // different open row.
        if (sOpened == this) {
            sOpened = null;
        }
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, DURATION);
        invalidate();
    }

    /**
     * 立即收起菜单，无动画（如点击菜单里的删除后）
     */
    public void quickClose() {
        if (sOpened == this) {
            sOpened = null;
        }
        if (!mScroller.isFinished()) {
            // Aborting first stops computeScroll from moving the row away from 0 afterwards.
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation is done; until then each step scrolls and asks for
        // another draw.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing on detach also clears the static field if it points to this view.
        quickClose();
        super.onDetachedFromWindow();
    }
}
