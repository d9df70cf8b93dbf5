package di.calls;

import app.di.core.MessagesAdapter;

import pp.d_2;
import pp.f_2;

import ui.recycler.DiffListAdapter;

/**
 * Holds no state: every call runs buildConfig again on the adapter it is given.
 */
public final class FeatureServiceFactory implements d_2<DiffListAdapter> {
    public static DiffListAdapter create(ViewModelConfigurator configurator, MessagesAdapter adapter) {
        return f_2.f(configurator.buildConfig(adapter));
    }
}
