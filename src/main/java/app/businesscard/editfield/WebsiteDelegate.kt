/*
 * Edits the card's web address as a fixed URL_HEADER prefix, tinted grey, followed by a slug of
 * letters, digits, hyphens and underscores. Every text change runs handleEditableChange. First,
 * trimInvalidChar drops a trailing bad character; otherwise formatUrl restores the prefix, the
 * cursor moves to the end and the full text goes to the view model. bind fills the field from the
 * item and subscribes to the view model's slug, availability and error streams.
 */
package app.businesscard.editfield

import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.WebsiteInputBinding as ItemBusinessCardWebsiteBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.animation.ViewAnimations
import app.businesscard.editstate.EditViewModel
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import bindingutil.observeWith
import app.di4.DebugLogger
import viewutil.addAfterTextChangedEditableListener
import java.util.regex.Pattern

class WebsiteDelegate(viewModel: EditViewModel) :
    BaseEditFieldDelegate<EditItem.PersonCardUrl>(viewModel) {

    override fun getHintResId(): Int = R.string.website_field
    override val layoutId: Int = R.layout.item_business_card_website
    override fun getInputTypeValue(): Int {
        return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
    }

    override val bindingFactory: (View) -> ViewBinding
        get() = ItemBusinessCardWebsiteBinding::bind

    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.PersonCardUrl

    override fun getMaxLength(): Int = 39

    override fun onBind(position: Int, item: EditItem.PersonCardUrl, viewHolder: BindingViewHolder) {
        (viewHolder as WebsiteViewHolder).bind(item)
        lifecycleOwner.resumeLifecycle()
    }

    // Intentionally does nothing when the holder is recycled.
    override fun onRecycled(holder: BindingViewHolder) {
    }

    /**
     * Each row holder is a WebsiteViewHolder, and the cast in onBind depends on that.
     */
    override fun createViewHolder(parent: View) = WebsiteViewHolder(bindingFactory(parent), viewModel) {
        onCreated(it)
    }

    inner class WebsiteViewHolder(
        binding: ViewBinding,
        private val viewModel: EditViewModel,
        onCreated: (ViewBinding) -> Unit
    ) : BindingViewHolder(binding, onCreated) {
        private val editText: EditText = binding.root.findViewById(R.id.websiteEditText)
        private val availabilityIcon: ImageView = binding.root.findViewById(R.id.isWebsiteAvailable)

        /**
         * Declared after editText because its initializer reads editText's context; the grey span
         * covers exactly the prefix characters.
         */
        private val prefixSpan = SpannableString(URL_HEADER).apply {
            setSpan(
                ForegroundColorSpan(editText.context.resources.getColor(R.color.bluey_grey)),
                0,
                URL_HEADER.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        private val googleUrlHeader = URL_HEADER.substring(0, URL_HEADER.lastIndexOf('/'))

        private fun formatUrl(text: String?): CharSequence {
            val input = text ?: ""
            var formattedUrl: CharSequence = input
            // Prefixed text is returned untouched and not set again, which ends the loop with the
            // text watcher, since setText fires it once more. The slash-less header gives an empty
            // slug, and "ab" becomes the prefix plus "ab".
            if (!formattedUrl.startsWith(URL_HEADER)) {
                formattedUrl = SpannableStringBuilder(prefixSpan)
                    .append(UrlUtils.sanitize(if (input == googleUrlHeader) "" else input))
                formattedUrl = SpannableString.valueOf(formattedUrl)
                editText.setText(formattedUrl)
            }
            return formattedUrl
        }

        private fun updateAvailabilityIcon(text: String, available: Boolean) {
            DebugLogger.logDebug(TAG, "bindIsAvailableIcon: $available")
            // A bare prefix means an empty slug, so the icon fades out; its image still switches
            // between the green check and the red cross.
            if (text == URL_HEADER) {
                ViewAnimations.fadeOut(availabilityIcon)
            } else {
                ViewAnimations.fadeIn(availabilityIcon)
            }
            val availablePic = if (available) R.drawable.ic_checked_green else R.drawable.ic_red_cancel
            availabilityIcon.setImageResource(availablePic)
        }

        init {
            setupEditText(editText)
            editText.setSelection(editText.text.length)
            availabilityIcon.isVisible = false

            editText.addAfterTextChangedEditableListener {
                handleEditableChange(it)
            }
        }

        private fun trimInvalidChar(s: Editable?) : Boolean {
            val url = s?.toString() ?: ""
            val urlLength = url.length
            // Left for formatUrl, which turns it back into the bare prefix.
            if (url == googleUrlHeader) {
                return false
            }
            val text = url.removePrefix(URL_HEADER)
            // Only the last character is deleted, and the delete fires the watcher again. So a
            // slug like "ab!" loses "!", and the next pass reports "ab".
            if (urlLength > 0 && !Pattern.matches("[-_A-Za-z0-9]*", text)) {
                s?.delete(urlLength - 1, urlLength)
                return true
            }
            return false
        }

        private fun handleEditableChange(editable: Editable?) {
            editText.error = null
            // After a trim nothing is reported here; the nested change from the delete does the
            // reporting.
            if (!trimInvalidChar(editable)) {
                // Both view model handlers receive the whole field text, prefix included.
                formatAndPlaceCursor(editable.toString()).toString().let {
                    viewModel.onSiteTextChanged(it)
                    viewModel.onSiteChanged(it)
                }
            }
        }

        private fun formatAndPlaceCursor(text: String): CharSequence {
            val result = formatUrl(text)
            editText.setSelection(editText.text.length)
            return result
        }

        fun bind(item: EditItem.PersonCardUrl) {
            formatAndPlaceCursor(item.value.orEmpty())
            item.isAvailable?.let { updateAvailabilityIcon(item.value.orEmpty(), it) }

            observeWith(viewModel.siteSlug) { errorMessage ->
                formatAndPlaceCursor(UrlUtils.usernameFromEmail(errorMessage))
            }

            observeWith(viewModel.siteAvailability) {
                updateAvailabilityIcon(it.first, it.second)
            }

            // Any emission moves focus to the field; the value itself is ignored.
            observeWith(viewModel.showError) {
                editText.requestFocus()
            }
        }
    }

    companion object {
        private const val TAG = "BC"
        private const val URL_HEADER = "https://cards.example/bc/"
    }
}
