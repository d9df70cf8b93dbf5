/*
 * Adapter for social-profile rows that labels each row with the network resolved from its value.
 * On bind and on every edit, resolve is called and the label becomes that network's labelRes. When
 * resolve gives null, the label falls back to the generic social_profile string. Edits also pass
 * the value, network and row position to onSocialNetworkChanged.
 */
package editfield

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import model.resolve
import app.businesscard.editstate.EditViewModel

class SocialProfileFieldAdapter(viewModel: EditViewModel) :
    BusinessCardFieldAdapter<EditItem.SocialNetwork>(viewModel) {

    override val inputType: Int = InputType.TYPE_TEXT_VARIATION_URI

    @StringRes
    override val hintRes: Int = R.string.social_profile

    override fun bindDetails(view: View, item: EditItem.SocialNetwork, adapterPosition: Int) {
        val viewType = view.findViewById<TextView>(R.id.view_type)
        val networkType = resolve(item.value)
        // setTextRes skips the write when the label is unchanged.
        viewType.setTextRes(networkType?.labelRes() ?: R.string.social_profile)
    }

    override fun onValueChanged(view: View, item: String?, adapterPosition: Int) {
        val socialNetworkType = resolve(item)
        val viewTypeTextView = view.findViewById<TextView>(R.id.view_type)
        viewTypeTextView.setTextRes(socialNetworkType?.labelRes() ?: R.string.social_profile)

        viewModel.onSocialNetworkChanged(item, socialNetworkType, adapterPosition)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.SocialNetwork
}
