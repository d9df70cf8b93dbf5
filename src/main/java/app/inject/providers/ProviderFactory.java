package app.inject.providers;

/**
 * Each get() resolves a CompanyListener and builds a new CompanyRouter around it. This factory
 * caches nothing.
 */
public final class ProviderFactory implements pp.d_2<CompanyRouter> {
  private final bq.a_2<CompanyListener> dependencyProvider;

  public ProviderFactory(bq.a_2<CompanyListener> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public CompanyRouter get() {
    return newInstance(dependencyProvider.get());
  }

  public static ProviderFactory create(bq.a_2<CompanyListener> dependencyProvider) {
    return new ProviderFactory(dependencyProvider);
  }

  public static CompanyRouter newInstance(CompanyListener arg0) {
    return new CompanyRouter(arg0);
  }
}
