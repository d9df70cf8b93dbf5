package app.di.providers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

public final class ActivityViewModelProvider<T extends AppCompatActivity, VM extends ViewModel, IVM> implements pp.d_2<IVM> {

    /**
     * Builds the view model for activity through binder. viewModelProvider is passed on without
     * being resolved, so binder decides whether and when to call it.
     */
    public static <T extends AppCompatActivity, VM extends ViewModel, IVM> IVM provideViewModel(
            ActivityViewModelBinder<T, VM, IVM> binder, T activity, bq.a_2<VM> viewModelProvider) {
        return pp.f_2.f(binder.createViewModel(activity, viewModelProvider));
    }
}
