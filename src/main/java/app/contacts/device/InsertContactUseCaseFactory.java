/*
 * Builds an InsertContactUseCase from an Android Context, a ContentResolver, a GroupsSyncUseCase
 * and a ContactOperationsBuilder. The four providers are stored at construction and resolved in
 * that order on each get. newInstance passes the values straight to the use case constructor, and
 * create wraps providers into a factory.
 */
package app.contacts.device;

import ai.sync.calls.phonebook.InsertContactUseCase;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsertContactUseCaseFactory implements Factory<InsertContactUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  /**
   * Supplies a GroupsSyncUseCase under the name androidGroupsHelper; that is the type
   * CombinedContextFactory builds.
   */
  private final Provider<GroupsSyncUseCase> androidGroupsHelperProvider;

  /**
   * ContactOperationsBuilder is the type ContextDependencyFactory builds from a Context, the dao
   * repository and a phone formatter.
   */
  private final Provider<ContactOperationsBuilder> contactOperationsBuilderProvider;

  public InsertContactUseCaseFactory(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<GroupsSyncUseCase> androidGroupsHelperProvider,
      Provider<ContactOperationsBuilder> contactOperationsBuilderProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.androidGroupsHelperProvider = androidGroupsHelperProvider;
    this.contactOperationsBuilderProvider = contactOperationsBuilderProvider;
  }

  @Override
  public InsertContactUseCase get() {
    // Context and ContentResolver come from separate providers, so nothing here ties the resolver
    // to that Context.
    return newInstance(contextProvider.get(), contentResolverProvider.get(), androidGroupsHelperProvider.get(), contactOperationsBuilderProvider.get());
  }

  public static InsertContactUseCaseFactory create(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<GroupsSyncUseCase> androidGroupsHelperProvider,
      Provider<ContactOperationsBuilder> contactOperationsBuilderProvider) {
    return new InsertContactUseCaseFactory(contextProvider, contentResolverProvider, androidGroupsHelperProvider, contactOperationsBuilderProvider);
  }

  public static InsertContactUseCase newInstance(Context context, ContentResolver contentResolver,
      GroupsSyncUseCase androidGroupsHelper, ContactOperationsBuilder contactOperationsBuilder) {
    return new InsertContactUseCase(context, contentResolver, androidGroupsHelper, contactOperationsBuilder);
  }
}
