package app.component;

import aftercall.duedate.DueDateItemDelegate;
import bq.a_2;
import pp.d_2;
import pp.f_2;
import ui.recycler.DiffListAdapter;

/**
 * Supplies DiffListAdapter through FragmentModule.provideAdapterDecorator, built from a
 * DueDateItemDelegate.
 */
public final class ChatFactory
  implements d_2<DiffListAdapter>
{
  private final FragmentModule module;
  private final a_2<DueDateItemDelegate> provider;
  
  public ChatFactory(FragmentModule module, a_2<DueDateItemDelegate> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ChatFactory create(FragmentModule module, a_2<DueDateItemDelegate> provider)
  {
    return new ChatFactory(module, provider);
  }
  
  public static DiffListAdapter createChat(FragmentModule module, DueDateItemDelegate itemDelegate)
  {
    return f_2.f(module.provideAdapterDecorator(itemDelegate));
  }
  
  @Override
  public DiffListAdapter get()
  {
    // Resolves the item delegate on each call and runs it through the module again.
    return createChat(module, provider.get());
  }
}
