/*
 * Declares the Dagger Android injector for OnboardingFragment, with a nested Builder serving as
 * its factory.
 */
package app.di.injectors;

import dagger.android.AndroidInjector;

import onboarding.OnboardingFragment;

public interface FragmentInjector extends AndroidInjector<OnboardingFragment> {

    interface Builder extends AndroidInjector.Factory<OnboardingFragment> {
    }
}
