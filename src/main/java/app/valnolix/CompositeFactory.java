/*
 * Builds DuringCallTaskViewModel from nine collaborators, holding one Provider for each. get()
 * resolves every provider once per call, in constructor order, and passes the values to the static
 * newInstance, which does the actual construction. create() only wraps the constructor. Nothing is
 * cached here, so whether view models share a collaborator depends on how each provider is bound.
 */
package app.valnolix;

import analytics.EventSink;
import app.di.objects.ValueHolder;
import app.di.singletons.NameCompletionSource;
import app.di.singletons.TabChangeSource;
import app.inject.presenter.DuringCallInfoSource;
import app.inject.presenter.TabBadgeCounter;
import app.task.TaskManagerImpl;
import app.workspace2.WorkspaceState;
import javax.inject.Provider;
import contact2.ContactRepository;
import dagger.internal.Factory;

public final class CompositeFactory implements Factory<DuringCallTaskViewModel> {
  /**
   * Supplies the DuringCallInfoSource that becomes the first constructor argument; newInstance
   * calls this argument source.
   */
  private final Provider<DuringCallInfoSource> provider;

  private final Provider<TabChangeSource> tabChangeSource;

  private final Provider<TaskManagerImpl> taskUseCase;

  private final Provider<ValueHolder> valueHolder;

  private final Provider<NameCompletionSource> nameCompletionSource;

  private final Provider<TabBadgeCounter> tabBadgeCounter;

  private final Provider<ContactRepository> contactInfoUseCase;

  private final Provider<EventSink> eventSink;

  private final Provider<WorkspaceState> workspaceState;

  /**
   * Stores the providers without calling them, so creating the factory resolves none of the nine
   * dependencies.
   */
  public CompositeFactory(Provider<DuringCallInfoSource> provider,
      Provider<TabChangeSource> tabChangeSource, Provider<TaskManagerImpl> taskUseCase,
      Provider<ValueHolder> valueHolder, Provider<NameCompletionSource> nameCompletionSource,
      Provider<TabBadgeCounter> tabBadgeCounter, Provider<ContactRepository> contactInfoUseCase,
      Provider<EventSink> eventSink, Provider<WorkspaceState> workspaceState) {
    this.provider = provider;
    this.tabChangeSource = tabChangeSource;
    this.taskUseCase = taskUseCase;
    this.valueHolder = valueHolder;
    this.nameCompletionSource = nameCompletionSource;
    this.tabBadgeCounter = tabBadgeCounter;
    this.contactInfoUseCase = contactInfoUseCase;
    this.eventSink = eventSink;
    this.workspaceState = workspaceState;
  }

  @Override
  public DuringCallTaskViewModel get() {
    // A provider that throws stops the call before later providers are queried and before any view
    // model exists.
    return newInstance(provider.get(), tabChangeSource.get(), taskUseCase.get(), valueHolder.get(), nameCompletionSource.get(), tabBadgeCounter.get(), contactInfoUseCase.get(), eventSink.get(), workspaceState.get());
  }

  public static CompositeFactory create(Provider<DuringCallInfoSource> provider,
      Provider<TabChangeSource> tabChangeSource, Provider<TaskManagerImpl> taskUseCase,
      Provider<ValueHolder> valueHolder, Provider<NameCompletionSource> nameCompletionSource,
      Provider<TabBadgeCounter> tabBadgeCounter, Provider<ContactRepository> contactInfoUseCase,
      Provider<EventSink> eventSink, Provider<WorkspaceState> workspaceState) {
    return new CompositeFactory(provider, tabChangeSource, taskUseCase, valueHolder, nameCompletionSource, tabBadgeCounter, contactInfoUseCase, eventSink, workspaceState);
  }

  /**
   * The parameters are matched by position only. For example, the EventSink reaches the
   * constructor eighth, as analytics. Callers that use this method directly must keep the exact
   * order of the DuringCallTaskViewModel constructor.
   */
  public static DuringCallTaskViewModel newInstance(DuringCallInfoSource source,
      TabChangeSource tabChangeSource, TaskManagerImpl taskUseCase, ValueHolder valueHolder,
      NameCompletionSource nameCompletionSource, TabBadgeCounter tabBadgeCounter,
      ContactRepository contactInfoUseCase, EventSink analytics, WorkspaceState workspaceState) {
    return new DuringCallTaskViewModel(source, tabChangeSource, taskUseCase, valueHolder, nameCompletionSource, tabBadgeCounter, contactInfoUseCase, analytics, workspaceState);
  }
}
