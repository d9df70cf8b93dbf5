/*
 * Declares the Dagger Android injector for WelcomeFragment, with a nested Builder serving as its
 * factory.
 */
package app.di.injectors;

import app.login.WelcomeFragment;

import dagger.android.AndroidInjector;

public interface ActivityInjector extends AndroidInjector<WelcomeFragment> {

    interface Builder extends AndroidInjector.Factory<WelcomeFragment> {
    }
}
