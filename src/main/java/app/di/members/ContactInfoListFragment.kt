/*
 * Shows a list section with a toggle between "see all" and "see less", redrawn from the view
 * model's state. On resume it asks the view model to load contacts and hands it the navigator and
 * the RxPermissions instance. On pause it sets both back to null, so the view model keeps no
 * reference to them while the screen is hidden. Results from the SMS input dialog come back
 * through SendSmsListener, and only onSendSms passes them on.
 */
package app.di.members

import ai.sync.call.R
import app.ui.binding.SeeAllListBinding as FragmentContactInfoListBinding
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import viewbinding.getNoOpCallback
import app.log.DebugLog
import app.log.LogCategory
import app.livedata.observeValue as observe
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver
import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import javax.inject.Inject

class ContactInfoListFragment :
    ViewModelFragment<ContactInfoListContract>(), SendSmsInputDialogFragment.SendSmsListener {

    @Inject
    lateinit var navigation: MessageNavigator

    @Inject
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions

    @Inject
    lateinit var adapter: DiffListAdapter

    /**
     * BindingFactory binds to requireView(), so this binding may only be read after the fragment's
     * view exists.
     */
    private val binding: FragmentContactInfoListBinding by viewBinding(BindingFactory(), getNoOpCallback())

    override val layoutId = R.layout.fragment_contact_info_list

    override fun onPause() {
        super.onPause()

        viewModel.setView(null)
        viewModel.setSelectedSource(null)
    }

    override fun onResume() {
        super.onResume()

        viewModel.loadContacts()
        viewModel.setView(navigation)
        viewModel.setSelectedSource(rxPermissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.adapter = adapter

        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.headHolder.isVisible = true
            binding.seeAll.run {
                // The button shows unless the state is DISABLED or expandable is explicitly false.
                // For example, SEE_MORE with expandable still null counts as shown.
                isVisible =
                    state.seeMoreState != ContactInfoListContract.SeeMoreState.DISABLED &&
                            (viewModel.expandable.value != false)
                // The divider follows the button's visibility, so it never appears without the
                // button.
                binding.bottomDivider.isVisible = isVisible
                // Every state other than SEE_MORE gets the see_less text. If the fragment has no
                // context, the text becomes null.
                text = when (state.seeMoreState) {
                    ContactInfoListContract.SeeMoreState.SEE_MORE ->
                        this@ContactInfoListFragment.context?.getText(R.string.see_all)
                    else ->
                        this@ContactInfoListFragment.context?.getText(R.string.see_less)
                }
            }

            DebugLog.log(LogCategory.DEBUG, { "state.list ${state.list}" })
            adapter.replaceItems(state.list)

            // Hide this section when there is no content
            view.isVisible = state.list.isNotEmpty()
        }

        binding.seeAll.setOnClickListener { view -> onSeeAllClick(view) }
    }

    /**
     * The clicked view is not used; each click only flips the expanded flag in the view model.
     */
    private fun onSeeAllClick(view: View) {
        viewModel.run {
            toggleExpanded()
        }
    }


    override fun onSendSms(
        dialog: DialogFragment,
        receivers: List<MessageReceiver>,
        text: String,
        type: SmsType
    ) {
        // Passes the receivers, text and type from the dialog to the view model unchanged.
        viewModel.sendMessage(receivers, text, type)
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    override fun onCancelled(dialog: DialogFragment) {
    }

    /**
     * Binds to the fragment's existing root view rather than inflating a new one, so it fails if
     * called before onCreateView returns a view.
     */
    class BindingFactory : (Fragment) -> FragmentContactInfoListBinding {

        override fun invoke(fragment: Fragment): FragmentContactInfoListBinding {
            return FragmentContactInfoListBinding.bind(fragment.requireView())
        }
    }
}
