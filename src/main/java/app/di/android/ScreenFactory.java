/*
 * Wiring for the tag-list view model: the component gives this factory five providers through
 * create(), and each get() resolves them all before calling newInstance. newInstance can also be
 * called directly with ready objects. Field names do not follow the held types: routerProvider
 * holds CollabTagBoardRepository, sessionProvider TagItemFactory, presenterProvider
 * LocalCallsSyncManager, dataProvider WorkspacePreferences and clientProvider EventSink.
 */
package app.di.android;

import app.calls.sync.LocalCallsSyncManager;
import app.collab.talvimex.CollabTagBoardRepository;
import analytics.EventSink;
import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new TagListViewModelImpl on each get(). The five providers map by position onto the view
 * model's constructor.
 */
public final class ScreenFactory implements Factory<TagListViewModelImpl> {
  private final Provider<CollabTagBoardRepository> routerProvider;
  private final Provider<TagItemFactory> sessionProvider;
  private final Provider<LocalCallsSyncManager> presenterProvider;
  private final Provider<WorkspacePreferences> dataProvider;
  private final Provider<EventSink> clientProvider;

  /**
   * The constructor only stores providers and resolves none of them. A dependency that cannot be
   * built therefore fails at the first get(), not here.
   */
  public ScreenFactory(final Provider<CollabTagBoardRepository> routerProvider, final Provider<TagItemFactory> sessionProvider,
      final Provider<LocalCallsSyncManager> presenterProvider, final Provider<WorkspacePreferences> dataProvider,
      final Provider<EventSink> clientProvider) {
    this.routerProvider = routerProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.dataProvider = dataProvider;
    this.clientProvider = clientProvider;
  }

  public static ScreenFactory create(final Provider<CollabTagBoardRepository> routerProvider,
      final Provider<TagItemFactory> sessionProvider, final Provider<LocalCallsSyncManager> presenterProvider,
      final Provider<WorkspacePreferences> dataProvider, final Provider<EventSink> clientProvider) {
    return new ScreenFactory(routerProvider, sessionProvider, presenterProvider, dataProvider, clientProvider);
  }

  /**
   * The argument order must stay CollabTagBoardRepository, TagItemFactory, LocalCallsSyncManager,
   * WorkspacePreferences, EventSink, matching TagListViewModelImpl.
   */
  public static TagListViewModelImpl newInstance(final CollabTagBoardRepository routerProvider, final TagItemFactory sessionProvider,
      final LocalCallsSyncManager presenterProvider, final WorkspacePreferences dataProvider, final EventSink clientProvider) {
    return new TagListViewModelImpl(routerProvider, sessionProvider, presenterProvider, dataProvider, clientProvider);
  }

  @Override
  public TagListViewModelImpl get() {
    // Each provider is invoked once per call, left to right. If one throws partway, no view model
    // is returned and the objects resolved before it go unused.
    return newInstance(routerProvider.get(), sessionProvider.get(), presenterProvider.get(), dataProvider.get(), clientProvider.get());
  }
}
