/*
 * Supplies a DialogFragment by asking an AssistantViewModelFactory to present an
 * AssistantSetupDialog as one. Preconditions.checkNotNullFromProvides throws NullPointerException
 * if asDialogFragment returns null, so the result is never null.
 */
package app.assistant;

import androidx.fragment.app.DialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentFactory implements Factory<DialogFragment> {

    @Override
    public DialogFragment get() {
        throw new UnsupportedOperationException();
    }

    public static DialogFragment provideDialog(AssistantViewModelFactory assistantViewModelFactory, AssistantSetupDialog fragment) {
        return Preconditions.checkNotNullFromProvides(assistantViewModelFactory.asDialogFragment(fragment));
    }
}
