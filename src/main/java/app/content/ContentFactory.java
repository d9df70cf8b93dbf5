/*
 * Dagger Factory that builds a NoteEditViewModel. On each call, get resolves all four providers
 * (Context, a NoteUseCase of any type argument, NoteArgs and EventSink) and passes them in that
 * order to newInstance, which calls the view model constructor. A new view model is produced per
 * get call.
 */
package app.content;

import android.content.Context;

import analytics.EventSink;

import ai.sync.calls.note.domain.NoteUseCase;

import app.note.NoteArgs;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContentFactory implements Factory<NoteEditViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * The wildcard lets a NoteUseCase with any type argument be supplied; nothing here depends on
     * that argument.
     */
    private final Provider<NoteUseCase<?>> configProvider;

    private final Provider<NoteArgs> dataProvider;

    private final Provider<EventSink> prefsProvider;

    public ContentFactory(Provider<Context> contextProvider,
                          Provider<NoteUseCase<?>> configProvider, Provider<NoteArgs> dataProvider,
                          Provider<EventSink> prefsProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.prefsProvider = prefsProvider;
    }

    public static ContentFactory create(Provider<Context> contextProvider,
                                        Provider<NoteUseCase<?>> configProvider,
                                        Provider<NoteArgs> dataProvider,
                                        Provider<EventSink> prefsProvider) {
        return new ContentFactory(contextProvider, configProvider, dataProvider, prefsProvider);
    }

    public static NoteEditViewModel newInstance(Context context, NoteUseCase<?> config,
                                                NoteArgs content, EventSink prefs) {
        return new NoteEditViewModel(context, config, content, prefs);
    }

    @Override
    public NoteEditViewModel get() {
        // All four dependencies are resolved before the view model is constructed, so a failing
        // provider stops creation here.
        return newInstance(contextProvider.get(), configProvider.get(), dataProvider.get(), prefsProvider.get());
    }
}
