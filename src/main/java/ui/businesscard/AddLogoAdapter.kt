package ui.businesscard

import android.view.View
import androidx.viewbinding.ViewBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import ai.sync.call.R
import app.businesscard.editstate.EditViewModel
import app.ui.binding.AddLogoBinding

class AddLogoAdapter(val viewModel: EditViewModel) : BindingAdapter<EditItem.Logo>() {

    override val bindingFactory: (View) -> ViewBinding = AddLogoBinding::bind

    override val layoutId: Int = R.layout.item_business_card_add_logo

    override fun onBind(position: Int, item: EditItem.Logo, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        viewHolder.applyBinding<AddLogoBinding> {
            with(addLogoView) {
                // Fills the view from the item first. The LiveData observers below then replace
                // these values as the view model changes.
                setLogo(item.logoUri)
                setBackground(item.backgroundImageUri)

                // Logo clicks go to onPhotoClick and background clicks go to onBackgroundClick.
                setLogoClickedListener { viewModel.onPhotoClick() }
                setBackgroundClickedListener { viewModel.onBackgroundClick() }
            }

            // These observers are tied to the shared lifecycle owner. Only the last bound row
            // observes; it gets the latest logo and background at once.
            listOf(viewModel.photo, viewModel.background, viewModel.photoCleared, viewModel.backgroundCleared)
                .forEach { it.removeObservers(lifecycleOwner) }
            viewModel.photo.observeWith { logoUri ->
                addLogoView.setLogo(logoUri, true)
            }
            viewModel.background.observeWith { backgroundUrl ->
                addLogoView.setBackground(backgroundUrl, true)
            }
            // Any photoCleared emission clears the logo, and any backgroundCleared emission clears the
            // background. The emitted value is ignored.
            viewModel.photoCleared.observeWith {
                addLogoView.setLogo(null, true)
            }
            viewModel.backgroundCleared.observeWith {
                addLogoView.setBackground(null, true)
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is EditItem.Logo
    }
}
