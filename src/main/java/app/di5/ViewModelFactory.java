/*
 * Holds only a static helper that asks MainActivityModule for a ContentView, handing over the
 * DialerViewModel provider unresolved so the module decides when to obtain one; a null result
 * throws NullPointerException.
 */
package app.di5;

import ai.sync.calls.main.MainActivity;
import app.content2.ContentView;
import app.content2.DialerViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelFactory implements Factory<ContentView> {
    public static ContentView provideViewModel(MainActivityModule instance, MainActivity activity, Provider<DialerViewModel> dialerViewModelProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsViewModel(activity, dialerViewModelProvider));
    }
}
