package app.contacts2;

import app.di3.LetterFirstComparator;

public final class ServiceProviderFactory implements pp.d_2<ContactSorter> {
  private final bq.a_2<LetterFirstComparator> dependencyProvider;

  public ServiceProviderFactory(bq.a_2<LetterFirstComparator> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ServiceProviderFactory create(
      bq.a_2<LetterFirstComparator> dependencyProvider) {
    return new ServiceProviderFactory(dependencyProvider);
  }

  public static ContactSorter newInstance(LetterFirstComparator dependency) {
    return new ContactSorter(dependency);
  }

  /**
   * Each call reads the LetterFirstComparator provider once and returns a new ContactSorter;
   * nothing is cached.
   */
  @Override
  public ContactSorter get() {
    return newInstance(dependencyProvider.get());
  }
}
