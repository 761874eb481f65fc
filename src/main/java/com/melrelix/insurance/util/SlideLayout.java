/*
 * Horizontal pager that places its visible children side by side, each as wide as the container,
 * and lets the user drag between them. Move events scroll the content directly, clamped to the
 * children's span. On release, a fast fling goes one page over; otherwise the content settles on
 * the nearest page. Both are animated by a Scroller that computeScroll advances frame by frame.
 * currentPage holds the target page from the moment a scroll starts, and onMeasure restores the
 * scroll position to it. An optional ProgressCallback hears page changes and every scroll offset
 * change.
 */
package com.melrelix.insurance.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideLayout extends ViewGroup
{
    /**
     * Set at the start of each animated scroll, not at its end; a direct change takes effect on
     * the next measure pass.
     */
    public int currentPage = 0;
    private Scroller scroller;
    private float lastX;
    private float lastY;
    private ProgressCallback scrollListener;
    private int touchSlop;
    /**
     * While true, touches stay with the children; onInterceptTouchEvent intercepts once this turns
     * false.
     */
    private boolean userIntercept = true;
    /**
     * True while the gesture's direction is still undecided; it turns false once vertical movement
     * passes the slop.
     */
    private boolean checkIntercept = true;
    private boolean snapping = false;
    private VelocityTracker velocityTracker;
    private int maximumFlingVelocity;

    public SlideLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
        maximumFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Rounds the scroll to the nearest page: at width 1000, scrollX 1499 gives (1499 + 500) / 1000
     * = 1 and 1500 gives 2. A zero width is skipped to avoid dividing by zero.
     */
    private void snapToNearestPage()
    {
        int width = getWidth();
        if (width > 0)
        {
            int nearestPage = (getScrollX() + (width / 2)) / width;
            snapping = true;
            scrollToPage(nearestPage);
        }
    }

    /**
     * Animates from the current offset to pageIndex * width, taking half a millisecond per pixel,
     * so 600 px lasts 300 ms. Nothing clamps the index here, so callers pass one within the child
     * range. The listener hears only real page changes.
     */
    public void scrollToPage(int pageIndex)
    {
        int oldPageIndex = currentPage;
        currentPage = pageIndex;
        int width = getWidth();
        int startX = getScrollX();
        int destX = width * pageIndex;
        int moveX = destX - startX;
        int duration = Math.abs(moveX) / 2;
        scroller.startScroll(startX, 0, moveX, 0, duration);
        // Requests a redraw so that computeScroll starts stepping the animation.
        invalidate();
        if (this.scrollListener != null && (this.currentPage != oldPageIndex))
        {
            this.scrollListener.onProgress(oldPageIndex, this.currentPage);
        }
    }

    public void setScrollListener(ProgressCallback scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    @Override
    public void computeScroll()
    {
        // While the Scroller is still running, this applies its position and posts another redraw,
        // so the next frame continues the animation.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev)
    {
        boolean intercept = false;
        if (getChildCount() != 0)
        {
            float currentX = ev.getX();
            float currentY = ev.getY();
            switch (ev.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = ev.getY();
                // If an animation is still running when the finger goes down, this becomes false
                // and the down event itself is intercepted, so onTouchEvent can stop the
                // animation.
                userIntercept = scroller.isFinished();
                checkIntercept = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkIntercept)
                {
                    // Both axes are tested on the same move, so a diagonal move past the slop on
                    // both axes still intercepts.
                    if (Math.abs(lastY - currentY) > touchSlop)
                    {
                        checkIntercept = false;
                    }
                    if (Math.abs(lastX - currentX) > touchSlop)
                    {
                        userIntercept = false;
                    }
                }
                else
                {
                    // Once the gesture is judged vertical, the remaining moves stay with the
                    // children.
                    return intercept;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only the direction check resets here; userIntercept is reset on the next down.
                checkIntercept = true;
                break;
            default:
                break;
            }
            intercept = !userIntercept;
        }
        return intercept;
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // GONE children take no slot, so the visible children sit at x = 0, width, 2 * width, and
        // so on.
        int childCount = getChildCount();
        int startX = 0;
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE)
            {
                int width = getWidth();
                childView.layout(startX, 0, startX + width, getHeight());
                startX += width;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children receive the container's own specs, so each one matches its size; the scroll is
        // then snapped to the current page, e.g. page 2 at width 720 gives scrollX 1440.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        scrollTo(currentPage * width, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        if (this.scrollListener != null)
        {
            // The current and previous offsets are passed with the width, so the listener can turn
            // them into page fractions.
            this.scrollListener.onRangeUpdate(l,t,oldl,oldt,getWidth());
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = false;
        if (getChildCount() != 0)
        {
            // The tracker is obtained lazily for each gesture and recycled when the finger lifts
            // or the gesture is cancelled.
            if (velocityTracker == null)
            {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            int action = event.getAction();
            float currentX = event.getX();
            switch (action)
            {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
                lastX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved left, which scrolls the content toward
                // later pages.
                int delta = (int) (lastX - currentX);
                lastX = currentX;
                int scrollX = getScrollX();
                if (delta < 0)
                {
                    if (scrollX > 0)
                    {
                        // Clamps at the left edge, e.g. scrollX 30 with delta -50 moves only -30,
                        // landing at 0.
                        delta = Math.max(-scrollX, delta);
                        scrollBy(delta, 0);
                    }
                }
                else if (delta > 0)
                {
                    // Space left before the last child's right edge: with three 720 px pages and
                    // scrollX 1300, this is 2160 - 1300 - 720 = 140, so a delta of 200 is cut to
                    // 140.
                    int availableRight = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth(); 
                    if (availableRight > 0)
                    {
                        delta = Math.min(availableRight, delta);
                        scrollBy(delta, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker tracker = velocityTracker;
                // Velocity is in pixels per second, capped at the platform's maximum fling speed.
                tracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int currentVelocity = (int) tracker.getXVelocity();
                // A rightward fling faster than 1000 px/s goes back one page and a leftward one
                // goes forward, each within the child count; slower releases snap to the nearest
                // page.
                if (currentVelocity > 1000 && currentPage > 0)
                {
                    snapping = true;
                    scrollToPage(currentPage - 1);
                }
                else if (currentVelocity < -1000 && currentPage < this.getChildCount() - 1)
                {
                    snapping = true;
                    scrollToPage(currentPage + 1);
                }
                else
                {
                    snapToNearestPage();
                }
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            // Any event is claimed while children exist, so the rest of the gesture keeps coming
            // here.
            result = true;
        }
        return result;
    }
}
