/*
 * Makes TagBoardItemMapper instances, which ProcessorFactory uses. Because the factory holds no
 * fields, create() reuses one instance from SingletonHolder, while get() constructs a new mapper
 * every time.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<TagBoardItemMapper> {

    public static PreferencesFactory create() {
        return SingletonHolder.instance();
    }

    public static TagBoardItemMapper newInstance() {
        return new TagBoardItemMapper();
    }

    @Override
    public TagBoardItemMapper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final PreferencesFactory INSTANCE = new PreferencesFactory();

        static PreferencesFactory instance() {
            return INSTANCE;
        }
    }
}
