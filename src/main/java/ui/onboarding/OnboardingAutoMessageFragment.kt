/*
 * Shows an example message containing the view model's share link and offers two choices. Skip
 * pops this screen off the back stack. Turn-on requests the call permissions as one combined
 * result and waits for it on the main thread. Only when every permission is granted does it enable
 * auto-messaging, leave this screen and show the promotion screen over the activity's root
 * container. A denial leaves the screen as it is.
 */
package ui.onboarding

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import app.di.activity2.BusinessCardPromotionFragment
import app.ui.binding.OnboardingBinding
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import by.kirich1409.viewbindingdelegate.viewBinding
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.RxPermissions
import viewutil.setDebouncedClickListener

class OnboardingAutoMessageFragment : ViewModelFragment<AutoMessageContract>() {
    override val layoutId: Int = R.layout.fragment_onboarding_automessage

    val binding by viewBinding(OnboardingBinding::bind)
    lateinit var rxPermissions: RxPermissions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The share link is read once here, so a later profile change is not shown until the view
        // is recreated.
        binding.tvMessage1.text = getString(R.string.onboarding_auto_message_example, viewModel.shareLink)

        binding.tvSkip.setDebouncedClickListener { fragmentManager?.popBackStack() }
        binding.tvTurnOn.setDebouncedClickListener {
            // The combined request yields one result that is granted only if all permissions are;
            // singleOrError turns it into a Single, and the subscription is disposed with the
            // view.
            rxPermissions
                .requestEachCombined(*CallPermissions.requiredPermissions())
                .singleOrError()
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribe { granted ->
                    if (granted.granted) {
                        viewModel.enableAutoMessage()
                        // The view model call comes first so the setting is applied before this
                        // fragment leaves the back stack.
                        fragmentManager?.popBackStack()
                        // The promotion screen is added with its own back-stack entry, so pressing
                        // back removes it with the fade-out given as the pop-exit animation.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.no_anim,
                                R.anim.no_anim,
                                R.anim.no_anim,
                                R.anim.fade_out
                            )
                            .add(R.id.root_container, BusinessCardPromotionFragment(), null)
                            .addToBackStack(null)
                            .commit()
                    }
                }
                .disposeOnDestroyView()
        }
    }
}
