/*
 * Builds a WorkspaceTagCounter around a CollabTagRepository. get resolves the single provider on
 * each call and returns a new counter, and newInstance does the same from a repository already in
 * hand. WorkspaceUseCaseFactory takes a provider of this counter type.
 */
package app.workspace2;

import app.collab.talvimex2.CollabTagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WorkspaceSourceFactory implements Factory<WorkspaceTagCounter> {
  private final Provider<CollabTagRepository> provider;

  public WorkspaceSourceFactory(Provider<CollabTagRepository> provider) {
    this.provider = provider;
  }

  public static WorkspaceSourceFactory create(Provider<CollabTagRepository> provider) {
    return new WorkspaceSourceFactory(provider);
  }

  public static WorkspaceTagCounter newInstance(CollabTagRepository provider) {
    return new WorkspaceTagCounter(provider);
  }

  @Override
  public WorkspaceTagCounter get() {
    return newInstance(provider.get());
  }
}
