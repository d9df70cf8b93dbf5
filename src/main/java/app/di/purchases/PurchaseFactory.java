/*
 * Creates DebugPurchasesSettings from an RxSharedPreferences store and an Android Context. It
 * holds only providers and builds a new settings object on each get() call.
 */
package app.di.purchases;

import android.content.Context;

import javax.inject.Provider;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;

public final class PurchaseFactory implements Factory<DebugPurchasesSettings> {
  private final Provider<RxSharedPreferences> dataProvider;

  private final Provider<Context> contextProvider;

  public PurchaseFactory(final Provider<RxSharedPreferences> dataProvider,
      final Provider<Context> contextProvider) {
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
  }

  public static PurchaseFactory create(Provider<RxSharedPreferences> dataProvider,
      Provider<Context> contextProvider) {
    return new PurchaseFactory(dataProvider, contextProvider);
  }

  /**
   * Used directly when both dependencies are already resolved; get() makes this same call with
   * values fetched from the providers.
   */
  public static DebugPurchasesSettings newInstance(RxSharedPreferences data, Context context) {
    return new DebugPurchasesSettings(data, context);
  }

  @Override
  public DebugPurchasesSettings get() {
    return newInstance(dataProvider.get(), contextProvider.get());
  }
}
