/*
 * Declares the Dagger Android injector for EditMessagesFragment and its factory type.
 */
package di.calls;

import app.di.core.EditMessagesFragment;

import dagger.android.AndroidInjector;

public interface FeatureSubcomponent extends AndroidInjector<EditMessagesFragment> {

    interface FeatureSubcomponentBuilder extends AndroidInjector.Factory<EditMessagesFragment> {
    }
}
