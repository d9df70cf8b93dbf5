package app.di.android;

import app.calls.sync.LocalCallsSyncManager;
import app.collab.talvimex.CollabTalviMexRepository;
import analytics.EventSink;
import app.workspace2.WorkspacePreferences;
import bq.a_2;
import pp.d_2;

/**
 * Builds a new TagListViewModel2 on each get(). The five providers map by position onto the view
 * model's constructor.
 */
public final class ScreenFactory implements d_2<TagListViewModel2> {
  private final a_2<CollabTalviMexRepository> routerProvider;
  private final a_2<TagItemFactory> sessionProvider;
  private final a_2<LocalCallsSyncManager> presenterProvider;
  private final a_2<WorkspacePreferences> dataProvider;
  private final a_2<EventSink> clientProvider;

  public ScreenFactory(final a_2<CollabTalviMexRepository> routerProvider, final a_2<TagItemFactory> sessionProvider,
      final a_2<LocalCallsSyncManager> presenterProvider, final a_2<WorkspacePreferences> dataProvider,
      final a_2<EventSink> clientProvider) {
    this.routerProvider = routerProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.dataProvider = dataProvider;
    this.clientProvider = clientProvider;
  }

  public static ScreenFactory create(final a_2<CollabTalviMexRepository> routerProvider,
      final a_2<TagItemFactory> sessionProvider, final a_2<LocalCallsSyncManager> presenterProvider,
      final a_2<WorkspacePreferences> dataProvider, final a_2<EventSink> clientProvider) {
    return new ScreenFactory(routerProvider, sessionProvider, presenterProvider, dataProvider, clientProvider);
  }

  /**
   * The argument order must stay CollabTalviMexRepository, TagItemFactory, LocalCallsSyncManager,
   * WorkspacePreferences, EventSink, matching TagListViewModel2.
   */
  public static TagListViewModel2 newInstance(final CollabTalviMexRepository routerProvider, final TagItemFactory sessionProvider,
      final LocalCallsSyncManager presenterProvider, final WorkspacePreferences dataProvider, final EventSink clientProvider) {
    return new TagListViewModel2(routerProvider, sessionProvider, presenterProvider, dataProvider, clientProvider);
  }

  @Override
  public TagListViewModel2 get() {
    // Every provider is resolved on every call. No view model instance is kept here.
    return newInstance(routerProvider.get(), sessionProvider.get(), presenterProvider.get(), dataProvider.get(), clientProvider.get());
  }
}
