/*
 * Builds ExportDelegate from a ContactExportAction, a Context and a Provider of
 * CompositeDisposable. get() resolves the first two once per call but passes the third on as a
 * provider. newInstance then hands all three, in order, to the ExportDelegate constructor. The
 * result is the type that ModelFactory passes into WorkspaceSettingsViewModelImpl.
 */
package workspace.settings;

import android.content.Context;
import app.storage.di.ContactExportAction;
import javax.inject.Provider;
import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.Factory;

public final class ServiceClientFactory implements Factory<ExportDelegate> {
  private final Provider<ContactExportAction> contactExportAction;

  private final Provider<Context> context;

  /**
   * Stays a Provider all the way into ExportDelegate; it is never resolved inside this class.
   */
  private final Provider<CompositeDisposable> disposableProvider;

  public ServiceClientFactory(Provider<ContactExportAction> contactExportAction,
      Provider<Context> context, Provider<CompositeDisposable> disposableProvider) {
    this.contactExportAction = contactExportAction;
    this.context = context;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public ExportDelegate get() {
    // disposableProvider is passed on without calling it, unlike the other two. ExportDelegate
    // therefore decides when, and how many times, to obtain a CompositeDisposable.
    return newInstance(contactExportAction.get(), context.get(), disposableProvider);
  }

  public static ServiceClientFactory create(Provider<ContactExportAction> contactExportAction,
      Provider<Context> context, Provider<CompositeDisposable> disposableProvider) {
    return new ServiceClientFactory(contactExportAction, context, disposableProvider);
  }

  /**
   * Takes the disposable source as a Provider rather than a CompositeDisposable, so direct callers
   * must supply a provider as well.
   */
  public static ExportDelegate newInstance(ContactExportAction contactExportAction, Context context,
      Provider<CompositeDisposable> disposableProvider) {
    return new ExportDelegate(contactExportAction, context, disposableProvider);
  }
}
