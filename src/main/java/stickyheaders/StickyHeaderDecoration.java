package stickyheaders;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

	private final HeaderViewCache headerCache;
	/**
	 * When false, a pushed header stays drawn at the top instead of sliding up.
	 */
	public  Boolean shouldTranslate = true;
	/**
	 * Last header drawn unpushed, not updated while a header is being pushed.
	 */
	public  View    stickyHeader    = null;

	private StickyHeaderAdapter adapter;
	/**
	 * The height of the current stickyHeader that is being displayed.
	 */
	private int headerHeight;

	public StickyHeaderDecoration(@NonNull StickyHeaderAdapter adapter) {
		this.adapter     = adapter;
		this.headerCache = new HeaderViewCache(this.adapter);
	}

	private void drawHeader(Canvas canvas, View header) {
		canvas.save();
		canvas.translate(0, 0);
		header.draw(canvas);
		canvas.restore();
	}

	/**
	 * Measures and lays out the given stickyHeader for the parent and stores its height.
	 */
	private void layoutHeader(ViewGroup parent, View header) {
		// Always measured as a vertical list. Layout params are non-null here because
		// HeaderViewCache sets them.
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

		final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
				parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
		final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
				parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

		header.measure(childWidth, childHeight);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

		// Read by findHeaderAt to stretch the bounds of in-list header children.
		this.headerHeight = header.getMeasuredHeight();
	}

	/**
	 * Returns the first child spanning y = top (child top <= top < bounds), or null. A header
	 * child starting below 0 has its bottom extended by headerHeight minus its own height: 120 and
	 * 80 add 40.
	 */
	private View findHeaderAt(RecyclerView recyclerView, int top, int headerPosition) {
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			final int headerViewAdjustment;

			View child = recyclerView.getChildAt(i);
			final boolean firstChild = headerPosition == i;
			final boolean isHeader = !firstChild && adapter.isHeader(recyclerView.getChildAdapterPosition(child));

			// Header children are adjusted by the difference between the sticky header's height
			// and their own, except at the index matching headerPosition.
			if (firstChild || !isHeader) {
				headerViewAdjustment = 0;
			} else {
				headerViewAdjustment = this.headerHeight - child.getHeight();
			}

			final int childBounds;
			// In the case we have a child that is partially visible (i.e. the first child whose top
			// has drawn past the top of bounds, we should account for its top)
			if (child.getTop() > 0) {
				childBounds = headerViewAdjustment + child.getBottom();
			} else {
				childBounds = child.getBottom();
			}
			if (childBounds > top && child.getTop() <= top) {
				return child;
			}
		}
		return null;
	}

	private void drawPushedHeader(Canvas canvas, View currentHeader, View nextHeader) {
		canvas.save();
		if (shouldTranslate)
			canvas.translate(0, nextHeader.getTop() - currentHeader.getHeight());
		currentHeader.draw(canvas);
		canvas.restore();
	}

	public void clearHeaderCache() {
		headerCache.clear();
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		// Step 1: Find the first view visible in the RecyclerView
		final View firstView = parent.getChildAt(0);
		if (firstView == null) {
			return; // The RecyclerView is empty
		}

		// Step 2: Find its list adapter position and get the position of its stickyHeader
		final int firstItem = parent.getChildAdapterPosition(firstView);
		// The first child may have no adapter position yet, e.g. while the layout is changing.
		if (firstItem == RecyclerView.NO_POSITION) {
			return;
		}

		final int headerPosition = this.adapter.getHeaderPosition(firstItem);
		// A negative position means the first item has no header.
		if (headerPosition < 0) {
			return;
		}

		// Step 3: Collect the actual stickyHeader view for that position
		final View header = headerCache.getHeaderView(parent, headerPosition);

		// Step 4: Lay it out for the current parent
		layoutHeader(parent, header);

		// Step 5: Now draw it
		final View childInContact = findHeaderAt(parent, header.getBottom(), headerPosition);
		// Only an in-list header touching the sticky one pushes it; any other child leaves it
		// fixed.
		if (childInContact != null && adapter.isHeader(parent.getChildAdapterPosition(childInContact))) {
			drawPushedHeader(c, header, childInContact);
		} else {
			drawHeader(c, header);
			this.stickyHeader = header;
		}
	}

	public interface StickyHeaderAdapter {

		boolean isHeader(int itemPosition);

		/**
		 * Negative when the item has no header.
		 */
		int getHeaderPosition(int itemPosition);

		int getHeaderLayoutId(int headerPosition);

		void bindHeader(View header, int headerPosition);
	}

}
