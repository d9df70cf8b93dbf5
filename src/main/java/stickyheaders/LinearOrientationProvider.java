/*
 * Reads the scroll orientation from the RecyclerView's LinearLayoutManager, and throws
 * IllegalStateException when the layout manager is missing or of any other type.
 */
package stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearOrientationProvider implements OrientationProvider {

	private void checkLayoutManager(RecyclerView.LayoutManager lm) {
		if (!(lm instanceof LinearLayoutManager)) {
			throw new IllegalStateException(
					"StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
		}
	}

	@Override
	public int getOrientation(RecyclerView rv) {
		final RecyclerView.LayoutManager lm = rv.getLayoutManager();
		checkLayoutManager(lm);
		return ((LinearLayoutManager) lm).getOrientation();
	}

}
