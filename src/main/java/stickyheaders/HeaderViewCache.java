/*
 * Builds header views for a StickyHeaderAdapter and keeps one per header position, so a header is
 * inflated, bound and measured only on its first request and is then returned unchanged until
 * clear() is called. getHeaderView maps an item position to its header position and checks the
 * cache. On a miss it builds the view through createHeaderView and sizes it along the orientation
 * that the OrientationProvider reports.
 */
package stickyheaders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A cache that holds header views for a stickyHeader decoration.
 * <p/>
 * It can create, bind, measure and layout views for a given StickyHeader adapter.
 */
public class HeaderViewCache {

	private final StickyHeaderDecoration.StickyHeaderAdapter adapter;
	private final OrientationProvider orientationProvider;
	/**
	 * Keyed by header adapter position; a cache hit is returned without being rebound or
	 * remeasured.
	 */
	private final LongSparseArray<View> viewCache = new LongSparseArray<>();

	public HeaderViewCache(StickyHeaderDecoration.StickyHeaderAdapter adapter) {
		// The default provider throws unless the RecyclerView uses a LinearLayoutManager.
		this(adapter, new LinearOrientationProvider());
	}

	public HeaderViewCache(StickyHeaderDecoration.StickyHeaderAdapter adapter, OrientationProvider orientationProvider) {
		this.adapter = adapter;
		this.orientationProvider = orientationProvider;
	}

	/**
	 * Binds with the header position; getHeaderView then binds the same view again with its own
	 * argument, so that second binding is the last one applied.
	 */
	private View createHeaderView(int adapterPosition, RecyclerView parent) {
		final int layoutResId = this.adapter.getHeaderLayoutId(adapterPosition);
		final View header = LayoutInflater.from(parent.getContext())
				.inflate(layoutResId, parent, false);

		this.adapter.bindHeader(header, adapterPosition);
		return header;
	}

	public View getHeaderView(RecyclerView parent, int itemAdapterPosition) {
		// Find out if we have created a stickyHeader for this view group yet
		int headerAdapterPosition = this.adapter.getHeaderPosition(itemAdapterPosition);
		View header = this.viewCache.get(headerAdapterPosition);

		if (header != null) {
			return header;
		}

		// Create a new header view
		header = createHeaderView(headerAdapterPosition, parent);

		// Bind the data
		this.adapter.bindHeader(header, itemAdapterPosition);

		// Measure & layout the stickyHeader
		ViewGroup.LayoutParams params = header.getLayoutParams();
		// Falls back to wrap-content on both axes so that params.width and params.height below can
		// be read.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			header.setLayoutParams(params);
		}

		final int widthSpec, heightSpec;
		// Vertical lists fix the width to the parent and leave the height free; horizontal lists
		// do the reverse.
		if (this.orientationProvider.getOrientation(parent) == RecyclerView.VERTICAL) {
			widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
			heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
		} else {
			widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
			heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
		}
		// getChildMeasureSpec subtracts the padding: a 1080-wide parent with 16 + 16 padding and a
		// MATCH_PARENT width gives an EXACTLY 1048 spec.
		final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
				parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
		final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
				parent.getPaddingTop() + parent.getPaddingBottom(), params.height);

		header.measure(childWidth, childHeight);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

		this.viewCache.put(headerAdapterPosition, header);
		return header;
	}

	/**
	 * Afterwards every header is rebuilt and remeasured on its next request.
	 */
	public void clear() {
		viewCache.clear();
	}
}
