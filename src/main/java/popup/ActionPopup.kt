/*
 * Shows an inflated layout as a focusable, wrap-content popup menu. Each item reports its view id
 * to clickListener and then closes the popup.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class ActionPopup(
   context: Context,
   layoutId: Int
) : PopupWindow(
   LayoutInflater.from(context).inflate(layoutId, null, false),
   ViewGroup.LayoutParams.WRAP_CONTENT,
   ViewGroup.LayoutParams.WRAP_CONTENT,
   true
) {

   /**
    * It is read at click time, so assigning it after construction still takes effect.
    */
   var clickListener: (viewId: Int) -> Unit = {}

   /**
    * Iterate popup menu items to attach click listener.
    */
   init {
      contentView.forEachItem {
         it.setOnClickListener { _ ->
            clickListener(it.id)
            dismiss()
         }
      }
   }

   /**
    * Expects the content view's first child to be a ViewGroup and visits only that group's direct
    * children; deeper views are skipped.
    */
   private fun View.forEachItem(action: (View) -> Unit) {
      (this as ViewGroup).getChildAt(0).let { rootView ->
         (rootView as ViewGroup).apply {
            for (i in 0 until childCount) {
               getChildAt(i).also { action(it) }
            }
         }
      }
   }

   fun clearSelection() {
      contentView.forEachItem { it.isSelected = false }
   }

   fun selectItem(id: Int) {
      // If the id is not in the layout, findViewById returns null and this line throws.
      contentView.findViewById<View>(id).isSelected = true
   }
}
