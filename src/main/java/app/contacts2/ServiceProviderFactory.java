/*
 * Dagger factory that builds a new ContactSorter from a LetterFirstComparator; the comparator
 * provider is stored at construction and resolved only when get() runs, once per call.
 */
package app.contacts2;

import app.di3.LetterFirstComparator;

public final class ServiceProviderFactory implements dagger.internal.Factory<ContactSorter> {
  private final javax.inject.Provider<LetterFirstComparator> dependencyProvider;

  public ServiceProviderFactory(javax.inject.Provider<LetterFirstComparator> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ServiceProviderFactory create(
      javax.inject.Provider<LetterFirstComparator> dependencyProvider) {
    return new ServiceProviderFactory(dependencyProvider);
  }

  /**
   * Direct path without providers; each call constructs a separate ContactSorter.
   */
  public static ContactSorter newInstance(LetterFirstComparator dependency) {
    return new ContactSorter(dependency);
  }

  @Override
  public ContactSorter get() {
    return newInstance(dependencyProvider.get());
  }
}
