/*
 * Binds OnboardingFragment to OnboardingViewModelImpl, exposed through the OnboardingViewModel
 * interface. asLoginViewModel returns the same object typed as its LoginViewModel parent.
 */
package onboarding

import app.di.providers.FragmentViewModelDelegate
import app.login.LoginViewModel

class OnboardingViewModelProvider :
    FragmentViewModelDelegate<OnboardingFragment, OnboardingViewModelImpl, OnboardingViewModel>() {

    fun asLoginViewModel(viewModel: OnboardingViewModel): LoginViewModel {
        return viewModel
    }

    override val viewModelClass: Class<OnboardingViewModelImpl> = OnboardingViewModelImpl::class.java
}
