/*
 * Holds the content of a HorizontalScrollView and, in right-to-left layouts, keeps that content
 * pinned to the left edge. In that mode it also shifts the scroll position by however much the
 * width changed, so the view it showed stays in place. It reports a child's visible rectangle by
 * mapping it through the child's transform and position, then hands it up to the parent. It clips
 * the rectangle to its own bounds only when it has no parent.
 */
package ai.sync.calls.common.rtl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class HorizontalScrollContainerView extends FrameLayout {

    private int rtl;
    private int lastWidth;

    public HorizontalScrollContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        // Read once at construction, so later changes of layout direction are not picked up.
        rtl = isRtl(context) ? 1 : 0;            // rtl or ltr?
        lastWidth = 0;
    }

    private static boolean isRtl(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public boolean getChildVisibleRect(View child, Rect r, Point offset) {

        RectF rect = new RectF();
        rect.set(r);
        child.getMatrix().mapRect(rect);
        int dx = child.getLeft() - getScrollX();
        int dy = child.getTop() - getScrollY();

        rect.offset(dx, dy);

        if (offset != null) {
            float[] points = new float[]{offset.x, offset.y};
            child.getMatrix().mapPoints(points);
            offset.x = Math.round(points[0]) + dx;
            offset.y = Math.round(points[1]) + dy;
        }

        int width = getRight() - getLeft();
        int height = getBottom() - getTop();

        ViewParent parent = getParent();
        boolean clipped = false;

        if (parent == null) {

            clipped = !rect.intersect(0, 0, width, height);
        }

        // Rounding outward keeps pixels that are only partly covered, so 10.4 to 20.2 becomes 10
        // to 21.
        r.set((int)Math.floor(rect.left), (int)Math.floor(rect.top),
              (int)Math.ceil(rect.right), (int)Math.ceil(rect.bottom));

        if (parent != null) {
            return parent.getChildVisibleRect(this, r, offset);
        }

        return !clipped;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (rtl == 1) {
           setLeft(0);
           setRight(right - left);

            // In right-to-left mode the parent must be a HorizontalScrollView, or this cast
            // throws.
            HorizontalScrollView scrollView = (HorizontalScrollView)getParent();

            // Scrolls by how much the width grew since the last layout; going from 800 to 1000 px
            // at scrollX 0 scrolls to 200. The first layout scrolls by the whole width because
            // lastWidth starts at 0.
            scrollView.scrollTo(scrollView.getScrollX() + getWidth() - lastWidth, scrollView.getScrollY());
        }

        lastWidth = getWidth();

        super.onLayout(changed, left, top, right, bottom);
    }
}
