/*
 * Dagger factory for PayloadHolder, which has no dependencies. One factory object lives in a
 * lazily loaded holder, while each get() returns a new PayloadHolder.
 */
package app.holder;

import dagger.internal.Factory;

public final class NoArgFactory implements Factory<PayloadHolder> {
  
  @Override
  public PayloadHolder get() {
    return newInstance();
  }
  
  public static NoArgFactory getInstance() {
    return Holder.getInstance();
  }

  public static PayloadHolder newInstance() {
    return new PayloadHolder();
  }

  /**
   * The holder's field is created once, on the first getInstance call.
   */
  private static final class Holder {

    private static final NoArgFactory INSTANCE = new NoArgFactory();

    static NoArgFactory getInstance() {
      return INSTANCE;
    }
  }
}
