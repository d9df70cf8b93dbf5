/*
 * Declares the Dagger Android injector for OnboardingService, with a nested Builder serving as its
 * factory.
 */
package app.di.injectors;

import dagger.android.AndroidInjector;

import onboarding.OnboardingService;

public interface ServiceInjector extends AndroidInjector<OnboardingService> {

    interface Builder extends AndroidInjector.Factory<OnboardingService> {
    }
}
