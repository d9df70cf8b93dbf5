/*
 * Dagger factory for ContactNavigatorImpl that combines a Context, a ColorPickerDialog source and
 * a NoteNavigator. Context and NoteNavigator are resolved at each get(), while the
 * ColorPickerDialog provider itself is handed to the navigator.
 */
package app.factory.context;

import android.content.Context;

import app.colorpicker.ColorPickerDialog;
import javax.inject.Provider;
import di.billing.NoteNavigator;
import dagger.internal.Factory;

public final class DependentFactory implements Factory<ContactNavigatorImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<ColorPickerDialog> secondProvider;
    private final Provider<NoteNavigator> thirdProvider;

    public DependentFactory(final Provider<Context> contextProvider, final Provider<ColorPickerDialog> secondProvider,
                            final Provider<NoteNavigator> thirdProvider) {
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static DependentFactory create(final Provider<Context> contextProvider,
                                          final Provider<ColorPickerDialog> secondProvider,
                                          final Provider<NoteNavigator> thirdProvider) {
        return new DependentFactory(contextProvider, secondProvider, thirdProvider);
    }

    /**
     * The second argument is a Provider rather than a ColorPickerDialog, so the navigator decides
     * when, and how often, a dialog is obtained.
     */
    public static ContactNavigatorImpl newInstance(final Context context,
                                                   final Provider<ColorPickerDialog> secondProvider,
                                                   final NoteNavigator thirdProvider) {
        return new ContactNavigatorImpl(context, secondProvider, thirdProvider);
    }

    @Override
    public ContactNavigatorImpl get() {
        // secondProvider is passed without calling get(), so building the navigator never
        // constructs a dialog.
        return DependentFactory.newInstance(contextProvider.get(),
                                            secondProvider,
                                            thirdProvider.get());
    }
}
