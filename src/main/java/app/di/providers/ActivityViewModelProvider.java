/*
 * Builds the view-model interface IVM for an activity through
 * ActivityViewModelBinder.createViewModel. The concrete ViewModel VM is passed as a provider, so
 * the binder chooses when VM is obtained. A null result throws NullPointerException.
 */
package app.di.providers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

public abstract class ActivityViewModelProvider<T extends AppCompatActivity, VM extends ViewModel, IVM> implements dagger.internal.Factory<IVM> {

    public static <T extends AppCompatActivity, VM extends ViewModel, IVM> IVM provideViewModel(
            ActivityViewModelBinder<T, VM, IVM> binder, T activity, javax.inject.Provider<VM> viewModelProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(binder.createViewModel(activity, viewModelProvider));
    }
}
