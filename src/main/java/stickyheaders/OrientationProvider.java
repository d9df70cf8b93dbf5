package stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells HeaderViewCache which axis to measure headers exactly along.
 */
public interface OrientationProvider {
	/**
	 * @return one of {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}
	 */
	int getOrientation(RecyclerView rv);
}
