/*
 * Supplies a SuggestedContactListener by handing the DialpadViewModelApi to
 * module.provideViewModel. A null result throws instead of being injected.
 */
package app.dialpad.ui;

import dialer.ui.DialpadViewModelApi;

import ia.SuggestedContactListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DialerEngineFactory implements Factory<SuggestedContactListener> {
  public static SuggestedContactListener provideDialerEngine(DialpadSuggestionsModule module, DialpadViewModelApi viewModelApi) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(viewModelApi));
  }
}
