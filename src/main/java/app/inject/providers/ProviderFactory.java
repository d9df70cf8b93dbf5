/*
 * Builds a new CompanyRouter around a CompanyListener resolved from its provider each time get()
 * is called. Nothing is cached, so each router receives whatever the listener provider returns on
 * that call.
 */
package app.inject.providers;

public final class ProviderFactory implements dagger.internal.Factory<CompanyRouter> {
  private final javax.inject.Provider<CompanyListener> dependencyProvider;

  public ProviderFactory(javax.inject.Provider<CompanyListener> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public CompanyRouter get() {
    return newInstance(dependencyProvider.get());
  }

  public static ProviderFactory create(javax.inject.Provider<CompanyListener> dependencyProvider) {
    return new ProviderFactory(dependencyProvider);
  }

  public static CompanyRouter newInstance(CompanyListener arg0) {
    return new CompanyRouter(arg0);
  }
}
