package app.factory.context;

import android.content.Context;

import app.colorpicker.ColorPickerDialog;
import bq.a_2;
import di.billing.NoteNavigator;
import pp.d_2;

/**
 * Builds a new ContactNavigatorImpl on each get(). Two of its dependencies are resolved at that
 * moment, and one is passed on unresolved.
 */
public final class DependentFactory implements d_2<ContactNavigatorImpl> {
    private final a_2<Context> contextProvider;
    private final a_2<ColorPickerDialog> secondProvider;
    private final a_2<NoteNavigator> thirdProvider;

    public DependentFactory(final a_2<Context> contextProvider, final a_2<ColorPickerDialog> secondProvider,
                            final a_2<NoteNavigator> thirdProvider) {
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static DependentFactory create(final a_2<Context> contextProvider,
                                          final a_2<ColorPickerDialog> secondProvider,
                                          final a_2<NoteNavigator> thirdProvider) {
        return new DependentFactory(contextProvider, secondProvider, thirdProvider);
    }

    /**
     * The ColorPickerDialog argument stays a provider rather than an instance.
     * ContactNavigatorImpl then decides when, or whether, to call get() on it.
     */
    public static ContactNavigatorImpl newInstance(final Context context,
                                                   final a_2<ColorPickerDialog> secondProvider,
                                                   final NoteNavigator thirdProvider) {
        return new ContactNavigatorImpl(context, secondProvider, thirdProvider);
    }

    @Override
    public ContactNavigatorImpl get() {
        // Context and NoteNavigator are fetched again on every call. secondProvider is forwarded
        // as is.
        return DependentFactory.newInstance(contextProvider.get(),
                                            secondProvider,
                                            thirdProvider.get());
    }
}
