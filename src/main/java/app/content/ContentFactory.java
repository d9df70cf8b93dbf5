package app.content;

import android.content.Context;

import analytics.EventSink;

import app.di.ConfigStore;

import app.note.NoteArgs;

import bq.a_2;

import pp.d_2;

/**
 * Builds NoteEditViewModel from a Context, a ConfigStore of any type argument, NoteArgs and an
 * EventSink, in that order.
 */
public final class ContentFactory implements d_2<NoteEditViewModel> {
    private final a_2<Context> contextProvider;

    private final a_2<ConfigStore<?>> configProvider;

    private final a_2<NoteArgs> dataProvider;

    private final a_2<EventSink> prefsProvider;

    public ContentFactory(a_2<Context> contextProvider,
                          a_2<ConfigStore<?>> configProvider, a_2<NoteArgs> dataProvider,
                          a_2<EventSink> prefsProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.prefsProvider = prefsProvider;
    }

    public static ContentFactory create(a_2<Context> contextProvider,
                                        a_2<ConfigStore<?>> configProvider,
                                        a_2<NoteArgs> dataProvider,
                                        a_2<EventSink> prefsProvider) {
        return new ContentFactory(contextProvider, configProvider, dataProvider, prefsProvider);
    }

    public static NoteEditViewModel newInstance(Context context, ConfigStore<?> config,
                                                NoteArgs content, EventSink prefs) {
        return new NoteEditViewModel(context, config, content, prefs);
    }

    /**
     * Each call resolves all four providers, including NoteArgs, and returns a new view model. No
     * instance is reused here.
     */
    @Override
    public NoteEditViewModel get() {
        return newInstance(contextProvider.get(), configProvider.get(), dataProvider.get(), prefsProvider.get());
    }
}
