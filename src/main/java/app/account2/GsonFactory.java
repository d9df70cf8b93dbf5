/*
 * Dagger factory that wraps a Gson in a JsonConverter. create() and the constructor only store the
 * provider, so the Gson is fetched anew on each get().
 */
package app.account2;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GsonFactory implements Factory<JsonConverter> {
    private final Provider<Gson> gsonProvider;

    public GsonFactory(final Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonFactory create(final Provider<Gson> gsonProvider) {
        return new GsonFactory(gsonProvider);
    }

    public static JsonConverter newInstance(final Gson gson) {
        return new JsonConverter(gson);
    }

    @Override
    public JsonConverter get() {
        return GsonFactory.newInstance(gsonProvider.get());
    }
}
