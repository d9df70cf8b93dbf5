package app.workspace2;

import app.collab.talvimex2.CollabTagRepository;

import bq.a_2;

import pp.d_2;

public final class WorkspaceSourceFactory implements d_2<WorkspaceTagCounter> {
  private final a_2<CollabTagRepository> provider;

  public WorkspaceSourceFactory(a_2<CollabTagRepository> provider) {
    this.provider = provider;
  }

  public static WorkspaceSourceFactory create(a_2<CollabTagRepository> provider) {
    return new WorkspaceSourceFactory(provider);
  }

  public static WorkspaceTagCounter newInstance(CollabTagRepository provider) {
    return new WorkspaceTagCounter(provider);
  }

  @Override
  public WorkspaceTagCounter get() {
    // Each call resolves the CollabTagRepository provider and wraps the result in a new
    // WorkspaceTagCounter.
    return newInstance(provider.get());
  }
}
