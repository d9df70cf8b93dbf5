package app.account2;

import com.google.gson.Gson;

import bq.a_2;

import pp.d_2;

/**
 * Each get() wraps the provider's current Gson in a new JsonConverter. Instances are never reused.
 */
public final class GsonFactory implements d_2<JsonConverter> {
    private final a_2<Gson> gsonProvider;

    public GsonFactory(final a_2<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonFactory create(final a_2<Gson> gsonProvider) {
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
