/*
 * Supplies a new QueryHolder, which needs no dependencies, on each get(); create() hands out one
 * shared factory.
 */
package app.search;

import dagger.internal.Factory;

public final class SearchDefaultFactory implements Factory<QueryHolder> {
  public static SearchDefaultFactory create() {
    return InstanceHolder.instance();
  }

  public static QueryHolder newInstance() {
    return new QueryHolder();
  }

  @Override
  public QueryHolder get() {
    return newInstance();
  }

  /**
   * Initializing this holder, which the first instance() call triggers, creates INSTANCE exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final SearchDefaultFactory INSTANCE = new SearchDefaultFactory();

    static SearchDefaultFactory instance() {
      return INSTANCE;
    }
  }
}
