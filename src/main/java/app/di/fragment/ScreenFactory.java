package app.di.fragment;

import app.screen.ContactListMeetingsFragment;
import app.screen.NorteVexListViewModel;
import app.screen.ContactMeetingsViewModel;

/**
 * Each get() builds a ContactMeetingsViewModel for the fragment fragmentProvider returns at that
 * moment. Nothing is cached.
 */
public final class ScreenFactory implements pp.d_2<ContactMeetingsViewModel> {
    private final FragmentModule module;
    private final bq.a_2<ContactListMeetingsFragment> fragmentProvider;
    private final bq.a_2<NorteVexListViewModel> viewModelProvider;

    public ScreenFactory(FragmentModule module,
        bq.a_2<ContactListMeetingsFragment> fragmentProvider,
        bq.a_2<NorteVexListViewModel> viewModelProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static  ScreenFactory create(FragmentModule module,
        bq.a_2<ContactListMeetingsFragment> fragmentProvider, bq.a_2<NorteVexListViewModel> viewModelProvider) {
        {
            return new ScreenFactory(module, fragmentProvider, viewModelProvider);
        }
    }

    /**
     * viewModel stays a provider rather than an instance, so module decides whether a
     * NorteVexListViewModel is created at all.
     */
    public static  ContactMeetingsViewModel provideScreen(FragmentModule module,
        ContactListMeetingsFragment fragment, bq.a_2<NorteVexListViewModel> viewModel) {
        {
            return pp.f_2.f(
                module.provideViewModel(fragment, viewModel));
        }
    }

    @Override
    public  ContactMeetingsViewModel get() {
        {
            // The fragment is resolved now, while the view model provider is left for the module
            // to call.
            return ScreenFactory.provideScreen(this.module, fragmentProvider.get(), viewModelProvider);
        }
    }
}
