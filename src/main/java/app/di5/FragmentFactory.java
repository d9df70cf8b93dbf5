package app.di5;

import androidx.fragment.app.FragmentActivity;
import bq.Provider;
import pp.Factory;
import pp.Preconditions;
import alnetia.CallListStore;
import alnetia.CallViewModel;

public final class FragmentFactory implements Factory<CallListStore> {
    /**
     * Hands the CallViewModel provider to the module unresolved, leaving creation timing to
     * provideCallViewModel.
     */
    public static CallListStore provideFragment(MainActivityModule instance, FragmentActivity activity, Provider<CallViewModel> callViewModelProvider) {
        return Preconditions.f(instance.provideCallViewModel(activity, callViewModelProvider));
    }
}
