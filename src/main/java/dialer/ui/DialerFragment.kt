/*
 * Shows the dialpad and a list of suggestions, passing dialpad input to the view model and
 * rendering its contacts, number and back events. On first creation in portrait the dialpad slides
 * up, and the list fades in when that ends. A contact picker result is forwarded as an
 * add-to-contact request. The view model holds this fragment's navigation only between onStart and
 * onStop.
 */
package dialer.ui

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.search.WrapContentLinearLayoutManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import animation.SlideUpAnimator
import app.account2.isPortrait
import app.inject.data.ContactInfo
import app.livedata.observeValue as observeOnce
import app.ui.binding.DialpadScreenBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.animation.ViewAnimations.fadeIn
import kotlinx.parcelize.Parcelize
import ia.SuggestionItem
import viewutil.setDebouncedClickListener

class DialerFragment : ViewModelFragment<DialpadViewModelApi>() {

    private val binding by viewBinding(DialpadScreenBinding::bind)

    @Parcelize
    data class DialerArgs(
        val number: String?
    ) : Parcelable

    /**
     * Must be assigned before onStart reads it; reading a lateinit property before assignment
     * throws.
     */
    lateinit var navigation: DialpadNavigation
    /**
     * Must be assigned before onViewCreated, which attaches it to the list.
     */
    lateinit var adapter: DiffListAdapter

    override val layoutId: Int
        get() = R.layout.fragment_dialpad

    private val dialpadAnimator = DialpadAnimator()

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        binding.dialpad.apply {
            setOnCall(viewModel::onCallRequested)
            setOnSecretCode(viewModel::onSecretCode)
            setOnNumberChanged(viewModel::onQueryChanged)
            setOnAddContact(viewModel::onNumberAction)
        }
        binding.list.apply {
            // Stops touches from being split across list children, so one row handles a gesture at
            // a time.
            isMotionEventSplittingEnabled = false
            layoutManager = WrapContentLinearLayoutManager(requireActivity())
            (layoutManager as LinearLayoutManager).initialPrefetchItemCount = 10
            adapter = this@DialerFragment.adapter
            setHasFixedSize(true)
            // With no item animator, list updates are drawn at once, without change animations.
            this.itemAnimator = null
        }
        observeOnce(viewModel.contacts, this, ::showSuggestions)
        observeOnce(viewModel.number, this, binding.dialpad::setPhoneNumber)
        observeOnce(viewModel.backHandler, this) {
            requireActivity().finish()
        }
        binding.closeImage.setDebouncedClickListener { onBackPressed() }

        // Animates only on first creation in portrait; after recreation or in landscape the list
        // is shown directly.
        if (savedInstanceState == null && requireContext().isPortrait()) {
            dialpadAnimator.animateDialpad {
                // The fragment may no longer be visible when the slide ends, and in that case the
                // list is not faded in.
                if (isVisible) {
                    fadeIn(binding.list, 150)
                }
            }
        } else {
            binding.list.visibility = View.VISIBLE
        }
    }

    private fun showSuggestions(suggestions: List<SuggestionItem>) {
        adapter.update(suggestions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the contact picker
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                val contact = data?.getParcelableExtra<ContactInfo?>("key-picker-selected-contact")
                val number = data?.getParcelableExtra<Bundle?>("key-picker-payload")?.getString("phone")
                // Both the picked contact and the phone number must be present; otherwise the
                // result is dropped.
                if (contact != null && number != null) {
                    // Navigation is set here too, since onStop nulls it and the view model needs
                    // it to handle the pick.
                    viewModel.navigation = navigation
                    viewModel.onAddToContact(contact.contactUuid, number)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onBackPressed(): Boolean {
        // Back is always reported as handled; the view model decides, and its backHandler event
        // finishes the activity.
        viewModel.onBackPressed()
        return true
    }

    override fun onStart() {
        super.onStart()
        viewModel.navigation = navigation
    }

    override fun onStop() {
        super.onStop()
        viewModel.navigation = null
    }

    inner class DialpadAnimator {

        fun animateDialpad(onAnimationEnd: () -> Unit) {
            SlideUpAnimator.slideUp(binding.dialpadContainer, onAnimationEnd)
        }
    }
}
