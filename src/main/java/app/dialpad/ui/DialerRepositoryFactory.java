/*
 * Assembles one DiffListAdapter by passing the contextual suggested-contact, add-to-contact and
 * header delegates to module.createConcatAdapter, in that order. A null adapter from the module
 * throws at checkNotNullFromProvides.
 */
package app.dialpad.ui;

import adapter.diff.DiffListAdapter;

import ia.AddToContactDelegate;
import ia.ContextualSuggestedContactDelegate;
import ia.DialpadSuggestedHeaderDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DialerRepositoryFactory implements Factory<DiffListAdapter> {
  public static DiffListAdapter provideDialerRepository(DialpadSuggestionsModule module, ContextualSuggestedContactDelegate adapter1, AddToContactDelegate v2ContactAdapter, DialpadSuggestedHeaderDelegate dialpadSuggestedHeaderDelegate) {
    return Preconditions.checkNotNullFromProvides(module.createConcatAdapter(adapter1, v2ContactAdapter, dialpadSuggestedHeaderDelegate));
  }
}
