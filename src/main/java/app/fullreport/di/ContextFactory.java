package app.fullreport.di;

import android.content.Context;

import pp.d_2;

/**
 * Builds CommonResourcesImpl from a Context, with a new instance on every get().
 */
public final class ContextFactory implements d_2<CommonResourcesImpl> {
  private final bq.a_2<Context> contextProvider;

  public ContextFactory(bq.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(bq.a_2<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static CommonResourcesImpl newInstance(Context context) {
    return new CommonResourcesImpl(context);
  }

  @Override
  public CommonResourcesImpl get() {
    return newInstance(contextProvider.get());
  }
}
