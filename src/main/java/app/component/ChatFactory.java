/*
 * Dagger factory that produces a DiffListAdapter by passing a freshly resolved DueDateItemDelegate
 * to FragmentModule.provideAdapterDecorator on each get() call.
 */
package app.component;

import aftercall.duedate.DueDateItemDelegate;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import adapter.diff.DiffListAdapter;

public final class ChatFactory
  implements Factory<DiffListAdapter>
{
  private final FragmentModule module;
  private final Provider<DueDateItemDelegate> provider;
  
  public ChatFactory(FragmentModule module, Provider<DueDateItemDelegate> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ChatFactory create(FragmentModule module, Provider<DueDateItemDelegate> provider)
  {
    return new ChatFactory(module, provider);
  }
  
  public static DiffListAdapter createChat(FragmentModule module, DueDateItemDelegate itemDelegate)
  {
    // checkNotNullFromProvides turns a null adapter from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAdapterDecorator(itemDelegate));
  }
  
  @Override
  public DiffListAdapter get()
  {
    return createChat(module, provider.get());
  }
}
