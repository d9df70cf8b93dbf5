/*
 * Shows the app version in an item_about_version row. bindingFactory wraps each inflated view in
 * ItemAboutVersionBinding, and onBind formats AboutItem.Version.version into the
 * app_version_android string.
 */
package app.about

import about.AboutItem
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import android.view.View
import app.ui.binding.ItemAboutVersionBinding

class AboutVersionDelegate : LambdaBindingAdapter<AboutItem.Version>() {

    override val layoutId = R.layout.item_about_version

    /**
     * Binds each inflated row to ItemAboutVersionBinding so onBind can reach its text view.
     */
    override val bindingFactory: (View) -> ItemAboutVersionBinding = ItemAboutVersionBinding::bind

    override fun onBind(position: Int, item: AboutItem.Version, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ItemAboutVersionBinding> {
            // The version fills the format argument of app_version_android, so the string resource
            // decides the surrounding text and where the version appears.
            text.text = context.getString(R.string.app_version_android, item.version)
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is AboutItem.Version
    }
}
