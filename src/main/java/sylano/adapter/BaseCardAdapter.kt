/*
 * Adds card-style selection on top of the selectable adapter: a click either runs the caller's
 * action or toggles the row, and each bind shows the row's front or back icon by its selected
 * state. Toggling records a position in the selection delegate; the next bind of that row plays
 * the flip and then resets the delegate's last position, so the animation runs once.
 */
package sylano.adapter

import ai.sync.call.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account2.CardFlipAnimator

abstract class BaseCardAdapter<T : Identifiable, VH : BaseSelectableAdapter.BindableViewHolder, RVH : RecyclerView.ViewHolder>(
    private val adapterProvider: javax.inject.Provider<RecyclerView.Adapter<RVH>>,
    private val dataHolder2: DataHolder<T>,
    private val delegate: SelectionDelegate<RVH>
) : BaseSelectableAdapter<T, VH, RVH>(adapterProvider, dataHolder2, delegate) {

    /**
     * Writes only when the value is not already zero, so a reused row does not keep a rotation
     * left from an earlier flip.
     */
    private fun resetRotation(view: View) {
        if (view.rotationY != 0f) {
            view.rotationY = 0f
        }
    }


    /**
     * Outside selection mode the click runs onClick; inside it the click toggles the row and then
     * reports the new mode state.
     */
    fun onItemClick(position: Int, onClick: () -> Unit) {
        if (!isSelectionActive()) {
            onClick.invoke()
        } else {
            toggleSelection(position)
            updateActionMode()
        }
    }


    fun selectItem(position: Int) {
        toggleSelection(position)
        onSelectionCleared()
        updateActionMode()
    }

    /**
     * Positions for which the data holder returns null are dropped, so positions [0, 3] with no
     * item at 3 give one item.
     */
    fun getSelectedItems(): List<Identifiable> {
        return getSelectedPositions().map {
            getDataHolder().getData(it)
        }.filterNotNull()
    }

    abstract fun getDataHolder(): DataHolder<T>

    protected fun bindFlipState(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        val iconBack = itemView.findViewById<View>(R.id.icon_back)
        val iconFront = itemView.findViewById<View>(R.id.icon_front)

        if (isSelected(position)) {
            iconFront.visibility = View.GONE
            resetRotation(iconBack)
            iconBack.visibility = View.VISIBLE
            iconBack.alpha = 1f
            // Only the row that was just toggled animates; resetting the last position afterwards
            // keeps later rebinds of it static.
            if (getSelectionDelegate().getLastPosition() == position) {
                CardFlipAnimator.flip(itemView.context, iconBack, iconFront, true)
                getSelectionDelegate().resetLastPosition()
            }
        } else {
            iconBack.visibility = View.GONE
            resetRotation(iconFront)
            iconFront.visibility = View.VISIBLE
            iconFront.alpha = 1f
            // When the delegate reports all rows selected, this unselected row is shown without a
            // flip.
            if (getSelectionDelegate().allSelected) {
                resetRotation(iconBack)
                getSelectionDelegate().resetLastPosition()
            } else if (getSelectionDelegate().getPendingSelection().get(position, false) || getSelectionDelegate().getLastPosition() == position) {
                CardFlipAnimator.flip(holder.itemView.context, iconBack, iconFront, false)
                getSelectionDelegate().resetLastPosition()
            }
        }
    }

    abstract override fun getSelectionDelegate(): SelectionDelegate<RVH>

}
