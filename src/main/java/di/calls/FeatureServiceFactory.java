/*
 * Provides a DiffListAdapter by calling buildConfig on a ViewModelConfigurator with a
 * MessagesAdapter, and throws a NullPointerException on a null result.
 */
package di.calls;

import app.di.core.MessagesAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import adapter.diff.DiffListAdapter;

public abstract class FeatureServiceFactory implements Factory<DiffListAdapter> {
    public static DiffListAdapter create(ViewModelConfigurator configurator, MessagesAdapter adapter) {
        return Preconditions.checkNotNullFromProvides(configurator.buildConfig(adapter));
    }
}
